/*
 * Chart marker that shows the highlighted point's time and rounded value when the data attached to
 * that point is a blood-pressure record.
 */
package com.elvitec.pat.mhealthcare.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.res.BloodPressureRes;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 图表上选中的一次测量: 时间和数值
 */
public class MyMarkView extends MarkerView {

    private final TextView mTvDes;

    public MyMarkView(Context context, int layoutResource) {
        super(context, layoutResource);
        mTvDes = findViewById(R.id.tv_des);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();
        // For any other data type the previous text stays in place; the y value is rounded, so
        // 120.6 shows as 121.
        if (data instanceof BloodPressureRes.BloodPressure) {
            mTvDes.setText(((BloodPressureRes.BloodPressure) data).formatTime + "\n" + Math.round(e.getY()));
        }
        // Runs after the text is set, so the base class measures and lays out the marker with the
        // new content.
        super.refreshContent(e, highlight);
    }
}
