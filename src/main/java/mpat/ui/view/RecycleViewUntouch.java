/*
 * RecyclerView that declines the start of every touch gesture in its own onTouchEvent, so taps and
 * drags that begin on it are left to the views around it.
 */
package mpat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

//不能接收点击事件
public class RecycleViewUntouch extends RecyclerView {
    public RecycleViewUntouch(Context context) {
        super(context);
    }

    public RecycleViewUntouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewUntouch(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Lets ancestors intercept again; returning false for ACTION_DOWN means this view does
            // not take the gesture, while other actions, when they arrive, use the normal
            // RecyclerView handling.
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            return super.onTouchEvent(e);
        }
        return false;
    }
}
