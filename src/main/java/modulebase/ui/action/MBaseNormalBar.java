/*
 * Gives a screen a title bar of four text views above its content. Every setContentView form
 * passes the bar layout mbase_normal_bar to the parent, which attaches it and then calls initView,
 * where the four views and the bottom line are looked up and given this class as click listener.
 * Subclasses address the views by index through getBarView and set text, icon, color or
 * visibility. Taps on the left, right and second right views go to onBackBar, option and
 * optionSecondary; any other tap, the title's included, goes to onClick(int).
 */
package modulebase.ui.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import basemodule.R;
import modulebase.ui.activity.MBaseActivity;

/**
 * A screen under the normal bar: back on the left (0), the title (1), an option on the right (2)
 * and a second option (3). Left runs onBackBar(), right option(), the second optionSecondary().
 */
public class MBaseNormalBar extends MBaseActivity implements View.OnClickListener {
    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private TextView rightSecondaryTv;
    private View lineView;

    /**
     * Both one-argument forms leave the loading cover off; the forms with isLoading turn it on.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId, R.layout.mbase_normal_bar, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.mbase_normal_bar, false);
    }

    public void setContentView(int layoutId, boolean isLoading) {
        super.setContentView(layoutId, R.layout.mbase_normal_bar, isLoading);
    }

    public void setContentView(View view, boolean isLoading) {
        super.setContentView(view, R.layout.mbase_normal_bar, isLoading);
    }

    /**
     * Runs from the parent's setContentView once the layout is set, so the bar helpers below need
     * it to have run, or their fields are still null.
     */
    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        titleTv = (TextView) findViewById(R.id.bar_title_tv);
        rightTv = (TextView) findViewById(R.id.bar_right_tv);
        rightSecondaryTv = (TextView) findViewById(R.id.bar_right_secondary_tv);
        lineView = findViewById(R.id.bar_line_view);
        leftTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        rightSecondaryTv.setOnClickListener(this);
    }

    /**
     * The white bar with dark texts.
     */
    protected void setBarColor() {
        barView.setBackgroundColor(0xFFFFFFFF);
        leftTv.setTextColor(0xFF333333);
        titleTv.setTextColor(0xFF333333);
        rightTv.setTextColor(0xFF333333);
        rightSecondaryTv.setTextColor(0xFF333333);
    }

    /**
     * The bar of the income screens: the app's blue with white texts.
     */
    protected void setIncomeBarColor() {
        barView.setBackgroundColor(getResources().getColor(R.color.mbaseHomophony1));
        leftTv.setTextColor(0xFFFFFFFF);
        titleTv.setTextColor(0xFFFFFFFF);
        rightTv.setTextColor(0xFFFFFFFF);
        rightSecondaryTv.setTextColor(0xFFFFFFFF);
    }

    protected void setBarBack() {
        setBarTvText(0, R.mipmap.back, "", 0);
    }

    // Takes the back arrow off the left view
    protected void setNoBarBack() {
        // With icon 0 and empty text, setBarTvText hides the left view, so its tap area goes too.
        setBarTvText(0, 0, "", 0);
    }

    protected void setBarBackClose() {
        setBarBack();
    }

    protected void setBarTvText(int index, String text) {
        TextView tv = getBarView(index);
        tv.setText(text);
        // Empty or null text hides the view with GONE so it frees its space; a later non-empty
        // text shows it again.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void setBarTvText(int index, int color, String text) {
        getBarView(index).setTextColor(color);
        setBarTvText(index, text);
    }

    protected void setBarTvText(int index, int iconId) {
        setBarTvText(index, iconId, "", 0);
    }

    protected void setBarTvText(int index, int iconId, String text, int direction) {
        TextView tv = getBarView(index);
        TextViewManager.setText(this, tv, iconId, text, direction);
        // Hidden only when there is neither text nor icon, so the back arrow with "" stays
        // visible.
        tv.setVisibility(TextUtils.isEmpty(text) && iconId == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Any index other than 0, 1 or 2, negative or larger than 3 included, returns the second right
     * view rather than failing.
     */
    protected TextView getBarView(int index) {
        switch (index) {
            case 0:
                return leftTv;
            case 1:
                return titleTv;
            case 2:
                return rightTv;
            default:
                return rightSecondaryTv;
        }
    }

    protected void barViewGone() {
        barView.setVisibility(View.GONE);
    }

    protected void barViewShow() {
        barView.setVisibility(View.VISIBLE);
    }

    protected void setBarLineShow(boolean isShow) {
        lineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Matched by id, so the title and any content view given this listener fall through to
        // onClick(int) with their own id.
        int id = v.getId();
        if (id == R.id.bar_left_tv) {
            onBackBar();
        } else if (id == R.id.bar_right_tv) {
            option();
        } else if (id == R.id.bar_right_secondary_tv) {
            optionSecondary();
        } else {
            onClick(id);
        }
    }

    /**
     * Defaults to the system back; overriding it changes only the bar's arrow, not the device back
     * key.
     */
    protected void onBackBar() {
        onBackPressed();
    }

    protected void option() {
    }

    protected void optionSecondary() {
    }

    protected void onClick(int id) {
    }
}
