/*
 * A SwipeRefreshLayout whose pull-to-refresh check can look at a ListView set through setViewGroup
 * instead of its direct child, so the list may sit deeper in the layout; with no list set it falls
 * back to the default check.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LayoutRefreshLayout extends SwipeRefreshLayout {

    /**下拉刷新辅助的ViewGroup*/
    private ListView lv;

    public LayoutRefreshLayout(Context context) {
        super(context);
    }

    public LayoutRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if(lv != null && lv instanceof AbsListView){
            final AbsListView absListView = lv;
            // An empty list reports false, so refresh may start. Otherwise it is true when rows
            // above are scrolled off, e.g. first visible position 0, first child top -5 and top
            // padding 0 gives true, blocking the refresh gesture.
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        }else{
            return super.canChildScrollUp();
        }
    }

    public void setViewGroup(ListView lv){this.lv = lv;}
}
