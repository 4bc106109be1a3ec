/*
 * A touch listener for a multi-line EditText inside a RecyclerView. When the text has more lines
 * than maxLines, it stops the parent from intercepting, so the EditText scrolls its own content.
 * Once that content reaches its top or bottom, the finger's movement goes to an
 * OnMoveOtherListener or else to the RecyclerView. Every branch returns false, so the EditText
 * still handles each event.
 */
package com.list.library.scroll;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 多行文本对应的touch滚动冲突
 */
public class EditTextTouchListener implements View.OnTouchListener {

    /**
     * Stays 5 below Jelly Bean when the tag is null or not an Integer.
     */
    private int maxLines = 5;
    private float downY, lastY;
    private EditText editText;
    private RecyclerView recyclerView;
    private OnMoveOtherListener moveListener;//如果需要外部滚动

    public EditTextTouchListener(EditText editText, RecyclerView recyclerView) {
        this.editText = editText;
        this.recyclerView = recyclerView;

        // getMaxLines exists only from Jelly Bean, so older versions read the limit from the
        // view's tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = editText.getMaxLines();
        } else if (editText.getTag() == null) {
            return;
        } else if (editText.getTag() instanceof Integer) {//从tag获取最大行数
            maxLines = (int) editText.getTag();
        }
    }


    /**
     * The listener gets the first chance; if it does not handle the move, the RecyclerView
     * scrolls, unless recyclerView is null.
     */
    private void scrollRecyclerView(int diff) {
        if (dispatchMoveOther(diff)) {//外部已处理滚动
            return;
        }
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollBy(0, diff);
    }

    /**
     * For a layout 300 high in a view 200 high with 10 + 10 padding, maxScroll is 120, and a
     * scrollY below 120 can still move down. A value of 0 means the text fits.
     */
    private boolean canScrollDown() {
        int scroll = editText.getScrollY();
        int maxScroll = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getPaddingTop() - editText.getPaddingBottom());
        if (maxScroll == 0) {
            return false;
        }
        return scroll < maxScroll;
    }

    private boolean dispatchMoveOther(int diff) {
        if (moveListener == null) {
            return false;
        }
        return moveListener.onMoveOther(diff);
    }

    public void setMoveListener(OnMoveOtherListener listener) {
        this.moveListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {//多行情况处理
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // lastY is reset to 0 so the first MOVE event seeds it.
                lastY = 0;
                if (editText.getLineCount() > maxLines) {//行数是否大于限制行
                    editText.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            case MotionEvent.ACTION_MOVE://处理单独滚动, 有接口滚动父级层
                if (editText.getLineCount() <= maxLines) {
                    return false;
                }
                float currentY = event.getRawY();
                if (lastY == 0) {//记录最后一次滚动位置
                    lastY = currentY;
                }

                // The direction comes from the total movement since ACTION_DOWN, while the scroll
                // amount uses only the step since the last MOVE event.
                float disY = currentY - downY;

                if (disY == 0) {
                    return false;
                }

                // A finger moving down reveals earlier text, which is possible only while scrollY
                // > 0.
                boolean canScrollUp = disY > 0 && editText.getScrollY() > 0;

                //	手指向上滑动时,如果输入框可以滚动的时候，让它自己处理
                //	手指向上滑动时,如果输入框已经滚动到底部了，则需要让Recyclerview滚动
                //  手指向下滑动时,如果输入框可以滚动的时候，让它自己处理
                //	手指向下滑动时,如果输入框已经滚动到顶部了，则需要让Recyclerview滚动

                if (disY < 0 ? !canScrollDown() : !canScrollUp) {
                    // The sign is inverted: a finger step of -15 px becomes scrollBy(0, 15).
                    scrollRecyclerView(-(int) (currentY - lastY));
                }

                lastY = currentY;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept again once the gesture ends.
                editText.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                return false;
        }
    }

    /**
     * Returning true marks the offset as handled, and the RecyclerView is not scrolled.
     */
    public interface OnMoveOtherListener {
        boolean onMoveOther(int offset);
    }
}
