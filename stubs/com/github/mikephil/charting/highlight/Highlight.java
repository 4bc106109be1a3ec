// Stand-in for MPAndroidChart (not served): a selected value.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
