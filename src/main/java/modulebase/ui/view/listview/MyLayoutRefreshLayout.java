/*
 * Pull-to-refresh container that judges whether its child can still scroll up from a ListView set
 * through setViewGroup, and otherwise uses the default SwipeRefreshLayout check.
 */
package modulebase.ui.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新组件
 */
public class MyLayoutRefreshLayout extends SwipeRefreshLayout {
    private ListView lv;

    public MyLayoutRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public MyLayoutRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ListView viewGroup){
        this.lv = viewGroup;
    }

    @Override
    public boolean canChildScrollUp() {
        if (this.lv != null && this.lv instanceof AbsListView) {
            AbsListView absListView = this.lv;
            // True only when the list has rows and is not at its top, e.g. first visible position
            // 0, first child top -12, padding top 0 gives -12 < 0, so the pull is left to the
            // list.
            return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        } else {
            return super.canChildScrollUp();
        }
    }

}
