/*
 * A vertical letter index of 27 symbols, A to Z followed by #, each drawn in an equal slice of the
 * view's height. A touch's y position maps to the symbol in the same slice. Every touch event
 * except lift-off reports the symbol under the finger.
 */
package com.example.mnurse.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: A 到 Z 竖排, 手指按到的字母交给 OnTouchLetterChangeListener
 */
public class WaveSideBarView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF666666);
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = getHeight() / (float) LETTERS.length();
        // Text size is 80% of the smaller of the slice height and the view width, so letters fit
        // both ways. For example, a 540 px tall view gives 20 px slices and 16 px text when the
        // view is wider than 20 px.
        mPaint.setTextSize(Math.min(item, getWidth()) * 0.8f);
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline is at the bottom of slice i, so letter i is drawn inside its own slice.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 4f, item * (i + 1), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getHeight() > 0 && mListener != null && event.getAction() != MotionEvent.ACTION_UP) {
            // For example, in a 540 px view, y = 105 gives 105 / 540 * 27 = 5.25, which truncates
            // to index 5, letter F.
            int i = (int) (event.getY() / getHeight() * LETTERS.length());
            // Clamps touches dragged above or below the view to A or #.
            i = Math.max(0, Math.min(LETTERS.length() - 1, i));
            mListener.onLetterChange(LETTERS.substring(i, i + 1));
        }
        // Returning true even when nothing is reported keeps the view receiving the rest of the
        // gesture.
        return true;
    }
}
