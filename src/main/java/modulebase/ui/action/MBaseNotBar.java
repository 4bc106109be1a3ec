package modulebase.ui.action;

import android.view.View;

import modulebase.ui.activity.MBaseActivity;

/**
 * A screen without the bar: its layout fills the window; taps on views given this listener come
 * to onClick(id).
 */
public class MBaseNotBar extends MBaseActivity implements View.OnClickListener {

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId, 0, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, 0, false);
    }

    public void setContentView(int layoutId, boolean isLoading) {
        super.setContentView(layoutId, 0, isLoading);
    }

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    protected void onClick(int id) {
    }
}
