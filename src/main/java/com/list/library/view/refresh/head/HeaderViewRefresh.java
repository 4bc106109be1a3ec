/*
 * Implements the full pull-to-refresh header: a 165 dp row with a hint, a status text, a time
 * text, an arrow and a progress bar, hidden by a top padding of minus its height. The list feeds
 * drag distance to onTouchEvent, which sets the padding and flips the arrow at the 80 dp
 * threshold. On release, onTouchEventStop decides whether a refresh starts and slides the header
 * to its resting height. setRefreshComplete shows the done text, and 500 ms later handleMessage
 * slides the header away; onAnimationEnd then resets it to hidden and idle.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.R;

public class HeaderViewRefresh extends BaseRefreshLayout {

    private TextView refreshMsgTv, refreshTimeTv;
    private ProgressBar refreshProgressbar;
    private ImageView refreshArrowsIv;
    private View view;
    //自身真实高度
    private int headerViewHeight;
    //总移动距离
    private int paddingTop;
    //刷新监听 第一次大于高度的值
    private int refreshHeight;
    //箭头方向
    private boolean isRotateAnimation;

    public HeaderViewRefresh(Context context) {
        super(context);
        initView(context, "");
    }

    public HeaderViewRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, "");
    }

    public HeaderViewRefresh(Context context, String msg) {
        super(context);
        initView(context, msg);
    }

    /**
     * Records the padding at the start of the slide; onAnimationUpdate subtracts the animated
     * distance from this base, so a positive distance moves the header up.
     */
    private void animator(int distance) {
        paddingTop = getPaddingTop();
        startAnimatorView(distance, 200);
    }

    private void initView(Context context, String msg) {
        // Sizes are converted from dp and truncated to whole pixels; at density 2 the header is
        // 330 px and the threshold is 160 px.
        headerViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, getContext().getResources().getDisplayMetrics());
        //高于此高度刷新
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
        // The row is inflated with no parent, then added with an explicit height so it is exactly
        // headerViewHeight tall.
        view = LayoutInflater.from(context).inflate(R.layout.item_refresh_header, null);
        addView(view, layoutParams);
        ((TextView) findViewById(R.id.refresh_hint_tv)).setText(msg);
        refreshMsgTv = (TextView) findViewById(R.id.refresh_msg_tv);
        refreshTimeTv = (TextView) findViewById(R.id.refresh_time_tv);
        refreshProgressbar = (ProgressBar) findViewById(R.id.refresh_progressbar);
        refreshArrowsIv = (ImageView) findViewById(R.id.refresh_arrows_iv);
        refreshProgressbar.setVisibility(GONE);
        // A top padding of minus the full height pushes the whole row above the view's top, so the
        // header starts hidden.
        setPadding(0, -1 * headerViewHeight, 0, 0);
        postInvalidate();
    }

    /**
     * State 1 is refreshing, 2 is done and 3 is idle; state 2 changes only the text and leaves the
     * progress bar as state 1 left it.
     */
    private void setRefresh(int state) {
        switch (state) {
            case 1:
                refreshArrowsIv.clearAnimation();
                refreshMsgTv.setText("刷新中...");
                refreshArrowsIv.setVisibility(GONE);
                refreshProgressbar.setVisibility(VISIBLE);
                break;
            case 2:
                refreshMsgTv.setText("刷新完成");
                break;
            case 3:
                refreshMsgTv.setText("下拉可以刷新");
                refreshProgressbar.setVisibility(GONE);
                refreshArrowsIv.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public int getVisiableHeight() {
        // With padding between minus the height and zero, this is the number of header pixels on
        // screen: padding -45 at 165 px leaves 120.
        int topPadding = getPaddingTop();
        int height = headerViewHeight + topPadding;
        return height;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Clearing the flag first lets onAnimationEnd reset the header when this slide finishes.
        isRefresh = false;
        int mPaddingTop = getPaddingTop();
        // This equals the visible height, so sliding by it ends at a padding of minus the full
        // height.
        int shrinkPadding = headerViewHeight - Math.abs(mPaddingTop);
        if (shrinkPadding <= 0) {
            // Nothing to slide away, so no animation runs; reset the header directly.
            onAnimationEnd(null);
            return;
        }
        animator(shrinkPadding);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // While refreshing, the header stays where the release slide left it; only a finished
        // refresh or a plain release is reset to hidden with the idle text.
        if (isRefresh) {
            return;
        }
        setPadding(0, -1 * headerViewHeight, 0, 0);
        setRefresh(3);
        invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        int intValue = (int) animatedValue;
        int value = paddingTop - intValue;
        // The clamp keeps the header from moving above fully hidden.
        if (value < -headerViewHeight) {
            value = -headerViewHeight;
        }
        setPadding(0, value, 0, 0);
        postInvalidate();
    }

    @Override
    public void onTouchEvent(float moveY) {
        // moveY is clamped to 0..headerViewHeight, and a padding of -(height - moveY) then leaves
        // exactly moveY pixels visible.
        if (moveY < 0) {
            moveY = 0;
        }
        if (moveY > headerViewHeight) {
            moveY = headerViewHeight;
        }
        int distance = (int) -(headerViewHeight - moveY);
        setPadding(0, distance, 0, 0);
        postInvalidate();
        // During a refresh the header still follows the finger, but the arrow and the text stay as
        // they are.
        if (isRefresh) {
            return;
        }
        int topPadding = getPaddingTop();
        int height = headerViewHeight + topPadding;
        // isRotateAnimation records which way the arrow points, so each flip runs once per
        // crossing of the threshold instead of on every move.
        if (height >= refreshHeight && !isRotateAnimation) {
            isRotateAnimation = true;
            startRotateAnimation(refreshArrowsIv, 0, 180, 200, true);
            refreshMsgTv.setText("松开刷新");
        }
        if (height < refreshHeight && isRotateAnimation) {
            isRotateAnimation = false;
            startRotateAnimation(refreshArrowsIv, 180, 0, 200, false);
            refreshMsgTv.setText("下拉可以刷新");
        }
    }

    @Override
    public boolean onTouchEventStop() {
        int mPaddingTop = getPaddingTop();
        // shrinkPadding starts as the visible height. At density 1 (threshold 80), a release at
        // 120 visible starts a refresh and slides 40, leaving 80 on screen; a release at 50 slides
        // 50 and hides the header.
        int shrinkPadding = headerViewHeight - Math.abs(mPaddingTop);
        boolean isLoad = false;
        if (shrinkPadding >= refreshHeight) {
            isLoad = true;
            shrinkPadding = shrinkPadding - refreshHeight;
        }
        // A release while already refreshing never reports a new load, though the header still
        // slides back to the threshold height.
        if (isRefresh) {
            isLoad = false;
        }
        if (!isRefresh && isLoad) {
            isRefresh = true;
            setRefresh(1);
        }
        animator(shrinkPadding);
        return isLoad;
    }

    public void setMsgTime(String msg) {
        refreshTimeTv.setText(msg);
    }

    @Override
    public void setRefreshComplete() {
        // The call is ignored unless a refresh is running, so a stray completion neither hides nor
        // restarts anything.
        if (!isRefresh) {
            return;
        }
        setRefresh(2);
        // The done text stays for 500 ms before the message starts the slide away; handleMessage
        // does not read the message code.
        handlerRefresh.sendEmptyMessageDelayed(1, 500);
    }

}
