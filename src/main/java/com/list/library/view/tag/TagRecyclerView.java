package com.list.library.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.list.library.able.OnRecyclerTagListener;

public class TagRecyclerView extends RecyclerView {

    public TagRecyclerView(Context context) {
        super(context);
    }

    public TagRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TagRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnRecyclerTagListener onRecyclerTagListener;


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // On finger-up the listener decides whether the point hit its pinned header. When it
        // returns true, the event is consumed and the list gets a cancel instead of the up. Down and move always
        // pass through.
        if (e.getAction() == MotionEvent.ACTION_UP && onRecyclerTagListener != null) {
            float x = e.getX();
            float y = e.getY();
            boolean isSelect = onRecyclerTagListener.onClick((int) x, (int) y);
            if(isSelect){
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    public void setOnRecyclerTagListener(OnRecyclerTagListener onRecyclerTagListener) {
        this.onRecyclerTagListener = onRecyclerTagListener;
    }
}
