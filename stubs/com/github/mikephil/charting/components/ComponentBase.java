// Stand-in for MPAndroidChart (not served): the settings every chart part has.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * Keeps the enabled flag and text colour; text size and offsets are ignored.
 */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor = Color.DKGRAY;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextSize(float size) {
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }
}
