/*
 * A list view that links itself to the nearest SwipeRefreshLayout ancestor. setOpenRefresh finds
 * that ancestor once and registers this list as its refresh listener, and as the scroll-check list
 * when it is a LayoutRefreshLayout. A swipe then calls onRefresh, which asks loadingListener to
 * load, and onRenovationComplete later stops the spinner. setRefresh only has an effect after
 * setOpenRefresh found a layout.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.view.BaseListView;

public class RefreshList extends BaseListView implements SwipeRefreshLayout.OnRefreshListener{

    /**刷新控件*/
    private SwipeRefreshLayout swipeLayout;

    public RefreshList(Context context) {
        super(context);
    }

    public RefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载刷新完成 主要是UI的展示变化 下拉刷新时为隐藏掉刷新控件中的标识动画 普通刷新时为隐藏掉ProgressBar主要是人为切换
     */
    private void loadRefreshComplete() {
        // Only turns the spinner off when it is showing, so a finished load that was not started
        // by a swipe changes nothing.
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onRefresh() {
        // With no loading listener a swipe starts the spinner but nothing loads; it stays until
        // onRenovationComplete is called.
        if (loadingListener == null) {
            return;
        }
        loadingListener.onLoading(true);
    }

    @Override
    public void onRenovationComplete() {
        super.onRenovationComplete();
        loadRefreshComplete();
    }

    /**
     * 找寻父ViewGroup。只打开刷新一次。保证只监听一次
     */
    public void setOpenRefresh() {
        ViewParent parent = getParent();
        // Runs only while no layout has been found, so a second call returns at once and the
        // listener is set once. A LayoutRefreshLayout is tested first so it also receives this
        // list for its scroll check; the walk stops at the root, where getParent returns null,
        // leaving swipeLayout null.
        while (swipeLayout == null) {
            if (parent instanceof LayoutRefreshLayout) {
                LayoutRefreshLayout vg = (LayoutRefreshLayout) parent;
                vg.setViewGroup(this);
                vg.setOnRefreshListener(this);
                swipeLayout = vg;
                break;
            }else if (parent instanceof SwipeRefreshLayout) {
                swipeLayout = (SwipeRefreshLayout) parent;
                swipeLayout.setOnRefreshListener(this);
                break;
            }
            if (parent != null) {
                parent = parent.getParent();
            }
            if (parent == null) {
                break;
            }
        }
    }

    /**
     * 打开刷新
     *
     * @param enabled true为打开 false为关闭
     */
    public void setRefresh(boolean enabled) {
        // Before setOpenRefresh finds a layout this is a no-op; it toggles the swipe gesture, not
        // any running spinner.
        if (swipeLayout == null) {
            return;
        }
        swipeLayout.setEnabled(enabled);
    }
}
