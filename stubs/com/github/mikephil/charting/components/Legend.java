// Stand-in for MPAndroidChart (not served): the legend: custom entries, else one per labelled data set.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives the custom entries when set, else one entry per data set with its label and colour; the
 * form, layout and alignment setters are ignored.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public float mNeededHeight;
    public float mTextHeightMax;
    private List<LegendEntry> mCustom;

    public void setCustom(List<LegendEntry> entries) {
        mCustom = entries;
    }

    public List<LegendEntry> getEntries(ChartData<?> data) {
        if (mCustom != null) {
            return mCustom;
        }
        List<LegendEntry> list = new ArrayList<>();
        for (Object o : data.getDataSets()) {
            DataSet<?> set = (DataSet<?>) o;
            LegendEntry entry = new LegendEntry();
            entry.label = set.getLabel();
            entry.formColor = set.getColor();
            list.add(entry);
        }
        return list;
    }

    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setDrawInside(boolean inside) {
    }
}
