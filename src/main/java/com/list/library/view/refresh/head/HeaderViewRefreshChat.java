/*
 * Implements a compact pull-down header for loading older chat messages: a 60 dp row with a status
 * text and a progress bar, hidden by a negative top padding. It follows the same flow as the full
 * header. Drag sets the padding, release decides whether loading starts, and completion shows a
 * done text, waits 500 ms, then slides away and resets. Here the load threshold equals the full
 * height and there is no arrow.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.list.library.R;

/**
 *
 * 聊天专用下拉加载
 */
public class HeaderViewRefreshChat extends BaseRefreshLayout {

    private TextView chatMsgTv;
    private ProgressBar refreshProgressbar;
    private View container;
    //自身真实高度
    private int headerViewHeight;
    //总移动距离
    private int paddingTop;
    //刷新监听 第一次大于高度的值
    private int refreshHeight;

    public HeaderViewRefreshChat(Context context) {
        super(context);
        initView(context);
    }

    public HeaderViewRefreshChat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void animator(int distance) {
        paddingTop = getPaddingTop();
        startAnimatorView(distance, 200);
    }

    private void initView(Context context) {
        headerViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
        //高于此高度刷新
        refreshHeight = headerViewHeight;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerViewHeight);
        container = LayoutInflater.from(context).inflate(R.layout.item_refresh_chat, null);
        addView(container, layoutParams);
        chatMsgTv = (TextView) findViewById(R.id.chat_msg_tv);
        refreshProgressbar = (ProgressBar) findViewById(R.id.chat_progressbar);
        chatMsgTv.setText("加载历史消息");
        setPadding(0, -1 * headerViewHeight, 0, 0);
        postInvalidate();
    }

    /**
     * State 2 hides the progress bar but keeps its space, while state 3 removes it from the
     * layout.
     */
    private void setRefresh(int state) {
        switch (state) {
            case 1:
                chatMsgTv.setText("加载中...");
                refreshProgressbar.setVisibility(VISIBLE);
                break;
            case 2:
                chatMsgTv.setText("加载完成");
                refreshProgressbar.setVisibility(INVISIBLE);
                break;
            case 3:
                chatMsgTv.setText("下拉加载消息");
                refreshProgressbar.setVisibility(GONE);
                break;
        }
    }

    @Override
    public int getVisiableHeight() {
        int topPadding = getPaddingTop();
        int height = headerViewHeight + topPadding;
        return height;
    }

    @Override
    protected void handleMessage(Message msg) {
        isRefresh = false;
        int mPaddingTop = getPaddingTop();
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
        // While loading, the header stays shown; otherwise it returns to hidden with the idle
        // text.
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
        // The padding is the base recorded in animator minus the animated distance, clamped at
        // minus the height.
        int value = paddingTop - intValue;
        if (value < -headerViewHeight) {
            value = -headerViewHeight;
        }
        setPadding(0, value, 0, 0);
        postInvalidate();
    }

    @Override
    public void onTouchEvent(float moveY) {
        if (moveY < 0) {
            moveY = 0;
        }
        if (moveY > headerViewHeight) {
            moveY = headerViewHeight;
        }
        // This leaves moveY pixels of the header visible, anywhere from none to its full height.
        int distance = (int) -(headerViewHeight - moveY);
        setPadding(0, distance, 0, 0);
        postInvalidate();
        if (isRefresh) {
            return;
        }
        int topPadding = getPaddingTop();
        int height = headerViewHeight + topPadding;
        // The text is set on every move; at or above the threshold it asks the user to release.
        if (height >= refreshHeight ) {
            chatMsgTv.setText("松开加载消息");
        }
        if (height < refreshHeight ) {
            chatMsgTv.setText("下拉加载消息");
        }
    }

    @Override
    public boolean onTouchEventStop() {
        int mPaddingTop = getPaddingTop();
        int shrinkPadding = headerViewHeight - Math.abs(mPaddingTop);

        boolean isLoad = false;
        if (shrinkPadding >= refreshHeight) {
            isLoad = true;
            // At full pull the visible height equals the threshold, so the remaining slide is 0
            // and startAnimatorView starts nothing, leaving the header fully shown while loading.
            // Below the threshold the whole visible part slides away.
            shrinkPadding = shrinkPadding - refreshHeight;
        }
        // A release during loading never starts another load.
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

    @Override
    public void setRefreshComplete() {
        if (!isRefresh) {
            return;
        }
        setRefresh(2);
        // After 500 ms, handleMessage clears the loading flag and slides the header away.
        handlerRefresh.sendEmptyMessageDelayed(1, 500);
    }

}
