package com.app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar of the picture screens: back on the left, the title, an option (e.g. 完成 (2/9)) on the
 * right.
 */
public class ActionBar extends LinearLayout {

    private TextView backTv;
    private TextView titleTv;
    private TextView optionTv;

    public ActionBar(Context context) {
        super(context);
        init(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF2A2A2A);
        int height = dp(48);
        setMinimumHeight(height);
        backTv = newText(context, "返回");
        titleTv = newText(context, "");
        titleTv.setGravity(Gravity.CENTER);
        optionTv = newText(context, "");
        optionTv.setVisibility(GONE);
        addView(backTv, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        addView(titleTv, new LayoutParams(0, height, 1));
        addView(optionTv, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    private TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dp(15), 0, dp(15), 0);
        return tv;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * An empty text hides the option.
     */
    public void setOptionText(String text) {
        optionTv.setText(text);
        optionTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public TextView getOptionView() {
        return optionTv;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backTv.setOnClickListener(listener);
    }

    public void setOnOptionClickListener(View.OnClickListener listener) {
        optionTv.setOnClickListener(listener);
    }
}
