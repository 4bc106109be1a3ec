/*
 * Supplies a chat-style title bar to any activity that extends it. Each setContentView overload
 * hands the caller's layout plus R.layout.action_bar_chat to the superclass, with loading off
 * unless the caller passes it. initView finds the back, title, tag and right views, hides all
 * four, applies any colors saved by an earlier setViewColor call, and makes this the click
 * listener. Subclasses show parts with setBarBack, setBarTitle, setBarTag and setBarOption, and
 * receive clicks through onBackBar, option and onClick(int).
 */
package mpat.ui.activity.action;

import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import modulebase.ui.activity.MBaseActivity;

import mpat.R;

public class ChatActionBar extends MBaseActivity implements View.OnClickListener {


    private TextView leftTv;
    private TextView titleTv;
    private TextView tagTv;
    private TextView rightTv;

    /**
     * Uses one color for the left, title and right text and a separate bar color; subclasses can
     * override this to recolor the bar.
     */
    protected void setBarColor() {
        setViewColor(0xFF333333, 0xFF333333, 0xFF333333, 0xFFFFFFFF);
    }

    @Override
    public void setContentView(int layoutId, boolean isLoading) {
        super.setContentView(layoutId, R.layout.action_bar_chat, isLoading);
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId, R.layout.action_bar_chat, false);
    }

    @Override
    public void setContentView(View view, boolean isLoading) {
        super.setContentView(view, R.layout.action_bar_chat, isLoading);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.action_bar_chat, false);
    }

    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        titleTv = (TextView) findViewById(R.id.bar_title_tv);
        rightTv = (TextView) findViewById(R.id.bar_right_tv);
        tagTv = (TextView) findViewById(R.id.tag_vip_tv);

        // Every bar item starts hidden, so only the parts a subclass shows explicitly appear.
        leftTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        tagTv.setVisibility(View.GONE);

        // Must come after the lookups above, because the four-argument setViewColor applies colors
        // only when the views are non-null.
        setViewColor();
        setTvOnClick();
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
    }

    /**
     * Colors in the order left, title, right, bar, saved when setViewColor runs before the views
     * exist; stays null otherwise.
     */
    private int[] clors;

    private void setViewColor() {
        if (clors == null) {
            return;
        }
        setViewColor(clors[0], clors[1], clors[2], clors[3]);
    }

    private void setViewColor(int leftColor, int titleColor, int rightColor, int barColor) {
        // Applies the colors at once only if the bar and all three text views exist; otherwise
        // they are saved in clors and applied later by the no-argument setViewColor in initView.
        if (barView != null && leftTv != null && titleTv != null && rightTv != null) {
            barView.setBackgroundColor(barColor);
            leftTv.setTextColor(leftColor);
            titleTv.setTextColor(titleColor);
            rightTv.setTextColor(rightColor);
            return;
        }
        clors = new int[4];
        clors[0] = leftColor;
        clors[1] = titleColor;
        clors[2] = rightColor;
        clors[3] = barColor;
    }

    @Override
    public void onClick(View v) {
        onBarClick(v.getId());
    }

    /**
     * The tag view gets no listener, so ids come from the left, title or right view; a title click
     * falls through to onClick(int).
     */
    private void onBarClick(int id) {
        if (id == R.id.bar_left_tv) {
            onBackBar();
            return;
        }

        if (id == R.id.bar_right_tv) {
            option();
            return;
        }
        onClick(id);
    }

    protected void onBackBar() {
        onBackPressed();
    }

    /**
     * 设置默认
     */
    protected void setRestView() {
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        tagTv.setVisibility(View.GONE);
    }

    /**
     * 显示返回
     */
    protected void setBarBack() {
        TextViewManager.setText(this, leftTv, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标题
     */
    protected void setBarTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标签
     */
    protected void setBarTag(boolean isShow) {
        tagTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示选择
     */
    protected void setBarOption() {
        // Fixed label; a click on this view calls option().
        rightTv.setText("vip设置");
        rightTv.setVisibility(View.VISIBLE);
    }

    protected void onClick(int id) {

    }

    protected void option() {

    }
}
