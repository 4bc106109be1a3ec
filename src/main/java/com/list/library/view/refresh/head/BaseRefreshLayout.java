/*
 * Provides the shared base for pull-down list headers: a LinearLayout that is its own refresh
 * listener and animator listener, with empty defaults that subclasses override. The isRefresh flag
 * is the state that the list and the subclasses share. A subclass queues a delayed message on
 * handlerRefresh, and that message comes back through handleMessage(Message). startAnimatorView
 * drives a slide whose ticks and end reach the subclass through onAnimationUpdate and
 * onAnimationEnd. startRotateAnimation flips an arrow view.
 */
package com.list.library.view.refresh.head;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class BaseRefreshLayout extends LinearLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, RefreshCustomList.OnRefreshListener {

    /**
     * True while a refresh is in progress; subclasses set and clear it, and the list reads it
     * through isRefresh().
     */
    protected boolean isRefresh;
    protected HandlerRefresh handlerRefresh;
    private ValueAnimator valueAnimatorSmall;

    /**
     * The list stores the returned object as its OnRefreshListener, so drag, release and
     * completion calls land on this header.
     */
    public RefreshCustomList.OnRefreshListener getRenovationListener() {
        return this;
    }

    public BaseRefreshLayout(Context context) {
        super(context);
        init();
    }

    public BaseRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        handlerRefresh = new HandlerRefresh();
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * The default of zero means no part of the header is on screen; subclasses return their
     * visible height.
     */
    public int getVisiableHeight() {
        return 0;
    }

    /**
     * It is built in init() with the no-argument Handler constructor, so messages arrive on the
     * constructing thread's Looper and are forwarded to the outer handleMessage.
     */
    class HandlerRefresh extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseRefreshLayout.this.handleMessage(msg);
        }
    }

    protected void handleMessage(Message msg) {
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    /**
     * duration is passed to setDuration, so it is in milliseconds.
     */
    public void startAnimatorView(int value, int duration) {
        // A zero distance starts nothing, so no update or end callback follows.
        if (value == 0) {
            return;
        }
        // The animator is built once with no values and registers this layout for ticks and for
        // start, end and cancel events, which subclasses override.
        if (valueAnimatorSmall == null) {
            valueAnimatorSmall = ValueAnimator.ofInt();
            valueAnimatorSmall.addUpdateListener(this);
            valueAnimatorSmall.addListener(this);
        }
        // If a slide is still running, cancelling it fires onAnimationCancel and then
        // onAnimationEnd before the new run starts.
        valueAnimatorSmall.cancel();
        // Float values from 0 to value make getAnimatedValue() return a Float, which is why
        // subclasses cast it to float; value 40 over 200 ms climbs from 0.0 to 40.0.
        valueAnimatorSmall.setFloatValues(0, value);
        valueAnimatorSmall.setDuration(duration);
        valueAnimatorSmall.start();
    }

    @Override
    public void setRefreshComplete() {

    }

    @Override
    public void onTouchEvent(float moveY) {

    }

    @Override
    public boolean onTouchEventStop() {
        return false;
    }


    private RotateAnimation rotateAnimationUp, rotateAnimationD;

    /**
     * Each direction's RotateAnimation is built on first use and then reused, so fromDegrees,
     * toDegrees and duration only take effect the first time for that direction. setFillAfter keeps
     * the arrow at its end angle.
     */
    public void startRotateAnimation(View mArrowsView, float fromDegrees, float toDegrees, int duration, boolean mRotateUp) {
        // Clearing first drops the arrow's current animation and its kept end angle before the
        // chosen direction starts.
        mArrowsView.clearAnimation();
        if (mRotateUp && rotateAnimationUp == null) {
            rotateAnimationUp = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimationUp.setDuration(duration);
            rotateAnimationUp.setFillAfter(true);
        }
        if (!mRotateUp && rotateAnimationD == null) {
            rotateAnimationD = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimationD.setDuration(duration);
            rotateAnimationD.setFillAfter(true);
        }
        Animation mRotateAnimation = mRotateUp ? rotateAnimationUp : rotateAnimationD;
        mArrowsView.startAnimation(mRotateAnimation);
        mRotateAnimation.start();
    }


}
