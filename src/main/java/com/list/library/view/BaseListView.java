/*
 * Extends ListView with scroll-triggered load-more: init inflates a footer and installs a scroll
 * listener that records the last visible position on each scroll. When the scroll state changes
 * with that position on the last item, loading enabled and no footer shown, the footer is added
 * and the loading listener notified; onRenovationComplete removes the footer, which re-arms the
 * trigger.
 */
package com.list.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.list.library.R;
import com.list.library.able.OnLoadingListener;

public class BaseListView extends ListView {
    private int lastVisiblePosition;
    /**
     * Keeps the footer from being added, and the listener notified, twice within one load cycle.
     */
    private boolean hasFootView;
    private View loading;
    /**
     * Off by default, so nothing loads until setLoadMore(true).
     */
    private boolean isLoadMore = false;//是否可以上拉加载
    protected OnLoadingListener loadingListener;

    public BaseListView(Context context) {
        super(context);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLoadingMoreView(R.layout.footer_loading_small);
        setOnScrollListener(new ScrollListener());
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /*
     * 每个加载的样式在这里修改
     * */
    public void setLoadingMoreView(int layoutRes) {
        // Inflated without a parent so it can later be attached as a footer.
        loading = LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }

    public void onRenovationComplete() {
        loadMoreComplete();
    }

    protected void loadMoreComplete() {
        // Without a footer this returns at once, so repeated completion calls have no effect.
        if (!hasFootView) return;
        removeFooterView(loading);
        hasFootView = false;
    }

    private void addFootView() {
        hasFootView = true;
        addFooterView(loading);
    }

    class ScrollListener implements OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            lastVisiblePosition = getLastVisiblePosition();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: with getCount 20, a last visible position of 19 triggers loading; 18 does
            // not.
            if (lastVisiblePosition >= getCount() - 1 && isLoadMore && !hasFootView) {
                addFootView();
                if (loadingListener != null) loadingListener.onLoading(false);
            }
        }
    }

    /**
     * 让listview滚动到指定的position
     */
    public void postSetSelection(final int postion) {
        // Posting defers the call until the view's already queued work has run.
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(postion);
            }
        });

    }

    /**
     * 让listview滚动到指定的position
     */
    public void postSmoothScrollToPosition(final int postion) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(postion);
            }
        });

    }


    /*
     * 设置adapter前临时添加头部视图，设置后移除
     * */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A placeholder header added before super.setAdapter makes ListView wrap the adapter for
        // header and footer support, so the load-more footer can be added later; the placeholder
        // is removed right after.
        TextView view = new TextView(getContext());
        addHeaderView(view);
        super.setAdapter(adapter);
        removeHeaderView(view);
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }
}
