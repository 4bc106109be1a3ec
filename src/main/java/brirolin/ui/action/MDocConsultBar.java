/*
 * Base activity that wraps every content view in a shared action bar layout with left, title and
 * right text views, and sends their clicks to overridable hooks. initView hides all three views
 * until a setter fills them, and each setter shows or hides its view based on the text or icon it
 * receives. Subclasses choose a plain titled bar or the selected-consult row, whose two texts come
 * from setSelectedBarInfo.
 */
package brirolin.ui.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;

import brirolin.R;

import modulebase.ui.activity.MBaseActivity;

public class MDocConsultBar extends MBaseActivity implements View.OnClickListener {

    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private View lineView;
    private LinearLayout consultSelectedLl;
    //精选icon
    private TextView selectedLookTv;
    private TextView selectedLikeTv;

    @Override
    public void setContentView(int id) {
        // Without the boolean, content is set with the registration flag false; the two-argument
        // overloads pass the caller's flag through.
        super.setContentView(id, R.layout.mdoc_consult_action_bar, false);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.mdoc_consult_action_bar, false);
    }


    public void setContentView(int id, boolean isRegister) {
        super.setContentView(id, R.layout.mdoc_consult_action_bar, isRegister);
    }

    public void setContentView(View view, boolean isRegister) {
        super.setContentView(view, R.layout.mdoc_consult_action_bar, isRegister);
    }

    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        titleTv = (TextView) findViewById(R.id.bar_title_tv);
        rightTv = (TextView) findViewById(R.id.bar_right_tv);
        lineView = findViewById(R.id.line_view);
        consultSelectedLl = (LinearLayout) findViewById(R.id.consult_selected_ll);

        selectedLookTv = (TextView) findViewById(R.id.selected_look_tv);
        selectedLikeTv = (TextView) findViewById(R.id.selected_like_tv);
        // All three bar texts start hidden; the setBarTvText methods make them visible once they
        // get content.
        leftTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
    }

    public void setNormalConsultBar(String title) {
        setBarBack();
        setBarTvText(1, title);
        consultSelectedLl.setVisibility(View.GONE);
    }

    /**
     * Hides the title and shows the selected row, with the right view showing only the
     * consult_right_icon image.
     */
    public void setSelectedConsultBar() {
        setBarBack();
        setBarTvText(1, "");
        consultSelectedLl.setVisibility(View.VISIBLE);
        setBarTvText(2, R.mipmap.consult_right_icon, "", 0);
    }

    protected void barViewShow() {
        barView.setVisibility(View.VISIBLE);
    }

    public void setSelectedBarInfo(String look, String like) {
        selectedLookTv.setText(look);
        selectedLikeTv.setText(like);
    }


    protected void setBarBack() {
        setBarBack(basemodule.R.mipmap.back);
    }

    protected void setBarBack(int resId) {
        setBarTvText(0, resId, "", 0);
    }

    /**
     * 设置指定位置的文本及颜色
     */
    protected void setBarTvText(int index, int color, String text) {
        TextView tv = getTv(index);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void setBarTvText(int index, String text) {
        TextView tv = getTv(index);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected void setBarTvText(int index, int id, String text, int padding) {
        TextView tv = getTv(index);
        TextViewManager.setText(this, tv, id, text, padding);
        // Stays visible if either text or an icon id is given; setBarBack passes an icon with
        // empty text, so the left view is shown.
        tv.setVisibility(TextUtils.isEmpty(text) && id == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        onBarClick(v.getId());
    }

    private void onBarClick(int id) {
        // Left goes to onBackBar, right to option, and any other id, which here can only be the
        // title, goes to onClick(int).
        if (id == R.id.bar_left_tv) {
            onBackBar();
        } else if (id == R.id.bar_right_tv) {
            option();
        } else {
            onClick(id);
        }
    }

    protected void onBackBar() {
        onBackPressed();
    }

    protected void onClick(int id) {

    }

    protected void option() {

    }

    // 0: 左侧, 1: 标题, 2: 右侧
    private TextView getTv(int index) {
        // Indexes other than 0, 1 and 2 return null.
        TextView tv = null;
        switch (index) {
            case 0:
                tv = leftTv;
                break;
            case 1:
                tv = titleTv;
                break;
            case 2:
                tv = rightTv;
                break;
        }
        return tv;
    }

}
