// Stand-in for MPAndroidChart (not served): the bar series of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /** Puts the i-th bars of all sets side by side, group after group, from fromX on. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int count = getDataSetCount() == 0 ? 0 : ((BarDataSet) getDataSetByIndex(0)).getEntryCount();
        for (int i = 0; i < count; i++) {
            fromX += groupSpace / 2;
            for (IBarDataSet o : getDataSets()) {
                BarDataSet set = (BarDataSet) o;
                if (i < set.getEntryCount()) {
                    set.getValues().get(i).setX(fromX + barSpace / 2 + mBarWidth / 2);
                }
                fromX += mBarWidth + barSpace;
            }
            fromX += groupSpace / 2;
        }
    }
}
