// Stand-in for MPAndroidChart (not served): a plain view that keeps the data it is given and draws it as simple lines and bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws all data in one pass, unlike MPAndroidChart: entries are scaled into an area inset 70 px
 * at left and bottom and 10 px at top and right, using the x axis and left axis bounds. Bar sets
 * become rectangles and other sets joined segments, with six left-axis labels and a legend row
 * below. The marker, value listener, description and right axis are stored but never drawn or
 * called.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    private String mNoDataText = "";
    private Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private MarkerView mMarker;
    private OnChartValueSelectedListener mListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /**
     * These four setters ignore their argument here, while MPAndroidChart applies each one.
     */
    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setExtraLeftOffset(float offset) {
    }

    /**
     * Only redraws at once, while MPAndroidChart animates the y values over the given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Bounds [min, max] on one axis: the axis' own when set, else those of the data. */
    private float[] bounds(AxisBase axis, boolean x) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Object o : mData.getDataSets()) {
            for (Entry e : ((DataSet<?>) o).getValues()) {
                float v = x ? e.getX() : e.getY();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (!Float.isNaN(axis.getAxisMinimum())) {
            min = axis.getAxisMinimum();
        }
        if (!Float.isNaN(axis.getAxisMaximum())) {
            max = axis.getAxisMaximum();
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        return new float[]{min, max == min ? min + 1 : max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(22);
        float w = getWidth();
        float h = getHeight();
        if (mData == null || mData.getDataSetCount() == 0) {
            p.setColor(Color.GRAY);
            canvas.drawText(mNoDataText, 10, h / 2, p);
            return;
        }
        float l = 70, t = 10, r = w - 10, b = h - 70;
        float[] xs = bounds(mXAxis, true);
        float[] ys = bounds(mAxisLeft, false);
        float sx = (r - l) / (xs[1] - xs[0]);
        float sy = (b - t) / (ys[1] - ys[0]);
        p.setColor(mXAxis.getTextColor());
        for (float x = xs[0]; x <= xs[1]; x += Math.max(1f, mXAxis.getGranularity())) {
            canvas.drawText(mXAxis.format(x), l + (x - xs[0]) * sx, b + 24, p);
        }
        for (int i = 0; i <= 5; i++) {
            float y = ys[0] + (ys[1] - ys[0]) * i / 5;
            canvas.drawText(mAxisLeft.format(y), 2, b - (y - ys[0]) * sy, p);
        }
        p.setStrokeWidth(3);
        canvas.drawLine(l, b, r, b, p);
        canvas.drawLine(l, t, l, b, p);
        float barWidth = mData instanceof BarData ? ((BarData) mData).getBarWidth() : 0;
        for (Object o : mData.getDataSets()) {
            DataSet<?> set = (DataSet<?>) o;
            p.setColor(set.getColor());
            Entry prev = null;
            for (Entry e : set.getValues()) {
                float px = l + (e.getX() - xs[0]) * sx;
                float py = b - (e.getY() - ys[0]) * sy;
                if (set instanceof BarDataSet) {
                    canvas.drawRect(px - barWidth * sx / 2, py, px + barWidth * sx / 2, b, p);
                } else if (prev != null) {
                    canvas.drawLine(l + (prev.getX() - xs[0]) * sx, b - (prev.getY() - ys[0]) * sy, px, py, p);
                }
                prev = e;
            }
        }
        float lx = l;
        if (mLegend.isEnabled()) {
            for (LegendEntry entry : mLegend.getEntries(mData)) {
                p.setColor(entry.formColor);
                canvas.drawRect(lx, h - 30, lx + 20, h - 10, p);
                p.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(entry.label), lx + 24, h - 10, p);
                lx += 40 + p.measureText(String.valueOf(entry.label));
            }
        }
    }
}
