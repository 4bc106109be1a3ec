package mpat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row whose first child is its content and whose other children are a menu, shown when the row
 * is expanded.
 */
public class SwipeMenuLayout extends LinearLayout {

    private boolean swipeEnable = true;
    private OnSwipeClick onSwipeClick;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setMenuShow(false);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            setMenuShow(false);
        }
    }

    public void setItemClickListener(OnSwipeClick onSwipeClick) {
        this.onSwipeClick = onSwipeClick;
    }

    /**
     * Shows the menu; the listener closes the row opened before.
     */
    public void smoothExpand() {
        if (!swipeEnable) {
            return;
        }
        if (onSwipeClick != null) {
            onSwipeClick.onClickClose();
        }
        setMenuShow(true);
    }

    private void setMenuShow(boolean show) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnSwipeClick {
        void onClickClose();
    }
}
