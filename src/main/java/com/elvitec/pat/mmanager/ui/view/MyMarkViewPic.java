/*
 * Chart marker that shows the text stored in the highlighted entry's data and draws itself beside
 * the touched point. refreshContent sets the label before the base class re-measures the view, and
 * draw then shifts the measured view horizontally around the point and pins it vertically at a
 * quarter of the chart height.
 */
package com.elvitec.pat.mmanager.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.elvitec.pat.mmanager.R;

import modulebase.utile.other.CommonUtils;

/**
 * Custom implementation of the MarkerView.
 *
 */
public class MyMarkViewPic extends MarkerView {


    public Context mContext;

    private final TextView mTvDes;


    public MyMarkViewPic(Context context, int layoutResource) {
        super(context, layoutResource);
        mTvDes = findViewById(R.id.tv_des);

        this.mContext = context;

    }


    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

            // The entry's data is expected to be a String; any other type throws on the cast, so
            // the label falls back to a fixed waiting message and the exception is logged.
            try {
                // get data from the Entry object
                String tag = (String) e.getData();

                mTvDes.setText("" + tag);
            } catch (Exception e2) {
                mTvDes.setText("稍等一下\n马上出来");
                Log.e("e", e2.toString());
            }

        // Runs after setText so the base class measures and lays out the view with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {

        MPPointF offset = new MPPointF();
        Chart chartView = getChartView();
        float width = getWidth();
        float chartWidth = chartView.getWidth();
        float chartHeight = chartView.getHeight();

        // Flips the marker to the left of the point when it would overflow the right edge: with
        // chart width 1000, marker width 200 and posx 900, 900 + 200 = 1100 > 1000, so the left
        // edge lands at 900 - 200 plus the padding. Otherwise it starts just left of the point by
        // the padding.
        if (chartWidth < posx + width) {
            offset.x = CommonUtils.getDimens(R.dimen.padding_5) - getWidth();
            offset.y = -getHeight() + CommonUtils.getDimens(R.dimen.padding_5);
        } else {
            offset.x = -CommonUtils.getDimens(R.dimen.padding_5);
            offset.y = -getHeight() + CommonUtils.getDimens(R.dimen.padding_5);
        }
        // Restoring to the saved count keeps this translation from affecting anything the chart
        // draws afterwards. The vertical position is a quarter of the chart height, not posy.
        int i = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posx + offset.x, chartHeight / 4);
        draw(canvas);
        canvas.restoreToCount(i);

    }
}
