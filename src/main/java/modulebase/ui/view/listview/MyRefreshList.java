/*
 * List view that attaches itself to the nearest enclosing refresh layout and turns its pull
 * gesture into a load request. setOpenRefresh needs the view to already have a parent, since it
 * walks the parent chain; the layout it stores is later used by onRenovationComplete to stop the
 * spinner and by setRefresh to enable or disable the gesture.
 */
package modulebase.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.list.library.view.BaseListView;
import com.list.library.view.refresh.swipe.LayoutRefreshLayout;

public class MyRefreshList extends BaseListView implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeLayout;

    public MyRefreshList(Context context) {
        super(context);
    }

    public MyRefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRefreshList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置下拉刷新：向上查找刷新布局并绑定监听
     */
    public void setOpenRefresh() {
        // Binding happens once; later calls keep the first layout found.
        if( null == swipeLayout) {
            ViewParent viewParent = this.getParent();
            while (null != viewParent) {
                // LayoutRefreshLayout is tested first so it also receives this list for its scroll
                // check.
                if( viewParent instanceof LayoutRefreshLayout) {
                    LayoutRefreshLayout swipeLayout = ((LayoutRefreshLayout)viewParent);
                    swipeLayout.setViewGroup(this);
                    swipeLayout.setOnRefreshListener(this);

                    this.swipeLayout = swipeLayout;
                    break;
                }
                if( viewParent instanceof SwipeRefreshLayout) {
                    this.swipeLayout = ((SwipeRefreshLayout)viewParent);
                    this.swipeLayout.setOnRefreshListener(this);
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onRefresh() {
        // With no listener set, a pull does nothing.
        if( null == loadingListener) {
            return;
        }
        // The true argument marks the load as a refresh from the top.
        this.loadingListener.onLoading( true);
    }

    @Override
    public void onRenovationComplete() {
        // After the base completion handling runs, the spinner is stopped so the refresh layout
        // can accept the next pull.
        super.onRenovationComplete();
        loadRefreshComplete();
    }

    /**
     * 加载完成
     */
    private void loadRefreshComplete() {
        if( null != swipeLayout && swipeLayout.isRefreshing()){
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * 设置是否启用下拉刷新
     * @param isOpenRefresh 是否启用
     */
    public void setRefresh(boolean isOpenRefresh) {
        // Before setOpenRefresh has found a layout, this call has no effect.
        if( null == swipeLayout) {
            return;
        }
        swipeLayout.setEnabled( isOpenRefresh);
    }

}
