/*
 * Extends the list with a pull-down header chosen by setHeadType, and that header is also stored
 * as the listener that receives drag and release calls. Gesture tracking starts in
 * onInterceptTouchEvent, which records the raw Y of each press. onTouchEvent then passes scaled
 * drag distance to the header while the list is at its top, and on release asks the header whether
 * a load started. isHeadShow marks that this gesture moved the header, so the list returns false
 * instead of scrolling.
 */
package com.list.library.view.refresh.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.list.library.view.BaseListView;

/**
 * 下拉刷新 上拉加载
 */
public class RefreshCustomList extends BaseListView {

    /**
     * Drag distance is divided by this, so the header moves about 1.8 times slower than the
     * finger.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private float lastY = -1;

    private boolean isRefreshDisabled;//禁用刷新 loading 和屏蔽调用领域

    /**
     * 刷新头部
     */
    private BaseRefreshLayout baseRefreshLayout;

    private OnRefreshListener onRefreshListener;
    private boolean isHeadShow;

    public RefreshCustomList(Context context) {
        super(context);
        initWithContext(context);
    }

    public RefreshCustomList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public RefreshCustomList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }


    private void initWithContext(Context context) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            //获取绝对值 防止拖动父类控件 重置不能刷新
            lastY = e.getRawY();
            // Each gesture starts as an ordinary list touch until the header takes a move.
            isHeadShow = false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onRenovationComplete() {
        super.onRenovationComplete();
        if (onRefreshListener == null) {
            return;
        }
        onRefreshListener.setRefreshComplete();
    }

    /**
     * isRefreshDisabled 设置其为true 可解绑实现
     * onRefreshListener == null 就不再拦截去除事件 用于一些任务
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //用于自定义解绑 直接返回父类解绑本类所有相关实现
        if (isRefreshDisabled)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                //移动高度 + 停留高度
                float moveY = ev.getRawY() - lastY;
                if (onRefreshListener == null) {
                    //不再拦截 内容stop 然后会走到相应checkForTap点击事件
                    if (isHeadShow) {
                        return false;
                    }
                    return super.onTouchEvent(ev);
                }
                // The header takes the move only at the top of the list, and only if it is already
                // partly shown or the finger moves down. lastY is not updated on this path, so
                // moveY is the total drag since the press: 180 px of drag gives the header 100.
                if (getFirstVisiblePosition() == 0 && (baseRefreshLayout.getVisiableHeight() > 0 || moveY > 0)) {
                    if (!baseRefreshLayout.isRefresh()) {
                        onRefreshListener.onTouchEvent(moveY / OFFSET_RADIO);
                        isHeadShow = true;
                        if (isHeadShow) {
                            return false;
                        }
                        return super.onTouchEvent(ev);
                    }
                }
                // Outside header drags, lastY follows the finger, so moveY becomes a per-event
                // delta.
                lastY = ev.getRawY();
                if (isHeadShow) {
                    return false;
                }
                return super.onTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (onRefreshListener != null) {
                    // A true result means the release started a new load, which is then reported
                    // through the inherited loadingListener.
                    boolean flagLoading = onRefreshListener.onTouchEventStop();
                    if (flagLoading && loadingListener != null) {
                        loadingListener.onLoading(true);
                    }
                }
                if (isHeadShow) {
                    return false;
                }
                return super.onTouchEvent(ev);
            }
        }
        if (isHeadShow) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setHeadType(int type) {
        setHeadType(type, "");
    }

    /**
     * Type 1 builds the full header with msg as its hint, and type 2 builds the chat header, which
     * ignores msg; other types leave baseRefreshLayout unchanged, so a header must already exist.
     */
    public void setHeadType(int type, String msg) {
        switch (type) {
            case 1:
                baseRefreshLayout = new HeaderViewRefresh(getContext(), msg);
                break;
            case 2:
                baseRefreshLayout = new HeaderViewRefreshChat(getContext());
                break;
        }
        // The header becomes the listener, which keeps onRefreshListener and baseRefreshLayout set
        // together; onTouchEvent relies on this when it reads baseRefreshLayout.
        onRefreshListener = baseRefreshLayout.getRenovationListener();
        addHeaderView(baseRefreshLayout);
    }

    /**
     * 设置时间
     *
     * @param msg
     */
    public void setMsgTime(String msg) {
        if (baseRefreshLayout == null) {
            return;
        }
        // Only the full header has a time line, so other headers ignore the call.
        if (!(baseRefreshLayout instanceof HeaderViewRefresh)) {
            return;
        }
        ((HeaderViewRefresh) baseRefreshLayout).setMsgTime(msg);
    }

    /**
     * When true, onTouchEvent hands every event straight to the base list.
     */
    public void setRefreshDisabled(boolean refreshDisabled) {
        isRefreshDisabled = refreshDisabled;
    }

    /**
     * Implemented by the header; this list calls it on drag, on release and on completion.
     */
    public interface OnRefreshListener {
        void setRefreshComplete();//此方法在onRenovationComplete 里面执行

        void onTouchEvent(float moveY);

        boolean onTouchEventStop();
    }

}
