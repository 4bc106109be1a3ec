/*
 * Base for the overlay a screen shows over its content while data loads, fails or comes back
 * empty. Subclasses draw each state through the abstract methods; the base only keeps clickType
 * and the listener for them to use.
 */
package com.library.baseui.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The cover a screen shows while its data loads: loading, failed or empty. A tap reports
 * clickType to OnResetLoagding (1: load again).
 */
public abstract class BaseLoadingLayout extends RelativeLayout {
    /**
     * Starts at 1 and changes only when setLoadingEmpty or setEmptyContent is called, so it keeps
     * the last value given until the next such call.
     */
    protected int clickType = 1;
    protected OnResetLoagding onResetLoagding;

    public BaseLoadingLayout(Context context) {
        super(context);
    }

    public BaseLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startLoading();

    public abstract void setLoadingSucceed();

    public abstract void setLoadingFailed();

    public abstract void startRest();

    public void setLoadingEmpty(int type) {
        clickType = type;
    }

    /**
     * The base stores only extra as the new clickType; imageResId and text are left for subclasses
     * that override this.
     */
    public void setEmptyContent(int imageResId, String text, int extra) {
        clickType = extra;
    }

    public void setOnResetLoagding(OnResetLoagding onResetLoagding) {
        this.onResetLoagding = onResetLoagding;
    }

    public interface OnResetLoagding {
        void onWarningClick(int tag);
    }
}
