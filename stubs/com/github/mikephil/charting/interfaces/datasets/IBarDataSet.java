// Stand-in for MPAndroidChart (not served): the type a chart's data list holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
