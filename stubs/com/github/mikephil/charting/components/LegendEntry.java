// Stand-in for MPAndroidChart (not served): one legend item.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public Legend.LegendForm form;
    public float formSize;
    public float formLineWidth;
    public int formColor;
}
