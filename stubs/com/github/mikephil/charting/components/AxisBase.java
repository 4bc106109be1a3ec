// Stand-in for MPAndroidChart (not served): an axis: its range, step and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Holds an axis's range, step and label formatter; NaN means unset, and the label, grid and line
 * setters are ignored.
 */
public abstract class AxisBase extends ComponentBase {

    private float mMinimum = Float.NaN;
    private float mMaximum = Float.NaN;
    private float mGranularity = 1f;
    private IAxisValueFormatter mFormatter;

    public void setAxisMinimum(float min) {
        mMinimum = min;
    }

    public float getAxisMinimum() {
        return mMinimum;
    }

    public void setAxisMaximum(float max) {
        mMaximum = max;
    }

    public float getAxisMaximum() {
        return mMaximum;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    /** The label for one value: the formatter's, else the value rounded. */
    public String format(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : String.valueOf(Math.round(value));
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setAxisLineWidth(float width) {
    }

    public void setGridColor(int color) {
    }
}
