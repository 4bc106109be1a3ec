/*
 * Supplies a tab-style title bar: each setContentView overload pairs the caller's layout with
 * R.layout.action_bar_tab. initView finds a back view, two tab views and a divider line, marks the
 * first tab selected and makes this the click listener. A tab click moves the selected state to
 * that tab and reports its index to onPageOption, 0 for the start tab and 1 for the end tab; the
 * back view calls onBackBar.
 */
package mpat.ui.activity.action;

import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.ui.activity.MBaseActivity;

import mpat.R;

public class TabActionBar extends MBaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView tabStartTv;
    private TextView tabEndTv;
    private View lineView;


    @Override
    public void setContentView(int layoutId, boolean isLoading) {
        super.setContentView(layoutId, R.layout.action_bar_tab, isLoading);
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId, R.layout.action_bar_tab, false);
    }

    @Override
    public void setContentView(View view, boolean isLoading) {
        super.setContentView(view, R.layout.action_bar_tab, isLoading);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.action_bar_tab, false);
    }


    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        tabStartTv = (TextView) findViewById(R.id.tag_start_tv);
        tabEndTv = (TextView) findViewById(R.id.tag_end_tv);
        lineView = findViewById(R.id.line);

        // The start tab begins selected to match page 0, but onPageOption is not called for this
        // initial state.
        tabStartTv.setSelected(true);
        setTvOnClick();
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
        tabStartTv.setOnClickListener(this);
        tabEndTv.setOnClickListener(this);
    }

    protected void setLineShow(boolean isShow) {
        lineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        onBarClick(v.getId());
    }

    private void onBarClick(int id) {
        if (id == R.id.bar_left_tv) {
            onBackBar();
            return;
        }

        if (id == R.id.tag_start_tv) {
            // Both tabs are set on each click so exactly one stays selected; clicking the tab that
            // is already selected still calls onPageOption again.
            tabStartTv.setSelected(true);
            tabEndTv.setSelected(false);
            onPageOption(0);
            return;
        }


        if (id == R.id.tag_end_tv) {
            tabStartTv.setSelected(false);
            tabEndTv.setSelected(true);
            onPageOption(1);
            return;
        }
        // Reached only for ids other than the three views that carry this listener.
        onClick(id);
    }

    protected void onBackBar() {
        onBackPressed();
    }


    /**
     * 显示返回
     */
    protected void setBarBack() {
        TextViewManager.setText(this, leftTv, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }


    protected void onClick(int id) {

    }

    protected void onPageOption(int page) {

    }
}
