/*
 * Shows a grouped bar chart of joined and left counts for carer staff and maternity staff, per
 * month or per year. onCreate sets up the views and makes a first request. Checking a period radio
 * button sets mPeriodType and calls getData again. On success getData fills mXTimeList, mDataList
 * and mMax, the state shared with setAxis, which sizes the axes, and with setPicData, which builds
 * four bar series from the rows.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.pic.SupportPersonInOrOutManager;
import com.elvitec.pat.mmanager.net.req.pic.PayStatisticDataReq;
import com.elvitec.pat.mmanager.net.res.pic.SupportPersonInOrOutRes;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/*
 * 护工和月嫂人员流动统计
 */
public class BarChartPicActivity extends MBaseNormalBar implements OnChartValueSelectedListener {

    /**
     * Period labels for the x axis. They are cleared and refilled on each successful response that
     * includes a timeList, and the axis formatter reads them each time it draws a label.
     */
    ArrayList<String> mXTimeList = new ArrayList<>();

    private RadioButton mRbDay;
    private RadioButton mRbMonth;
    private RadioButton mRbYear;
    private RecyclerView mRcData;
    private String mType;
    private BarChart mBarChart;
    /**
     * Sent as the request's dataType. It starts as month and changes only when a radio button
     * becomes checked.
     */
    private String mPeriodType = "month";
    /**
     * Largest joined or left count found in the response rows, used as the y-axis top; each value
     * is truncated to an int when stored.
     */
    private int mMax;
    private LinearLayoutManager mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart_pic);
        setBarColor();
        setBarBack();

        mType = getStringExtra("arg0");

        setBarTvText(1, "查询护工和月嫂人员流动信息(按照月/年查询)");
        initViews();
        // Loads the default month view at once, before any radio button is touched.
        getData();
    }

    private void initViews() {
        mBarChart = (BarChart) findViewById(R.id.mLineChar);
        mBarChart.setOnChartValueSelectedListener(this);
        mRbDay = (RadioButton) findViewById(R.id.cb_day);
        // The day option is hidden, so only month and year can be picked, though its listener is
        // still attached below.
        mRbDay.setVisibility(View.GONE);
        mRbMonth = (RadioButton) findViewById(R.id.cb_month);
        mRbYear = (RadioButton) findViewById(R.id.cb_year);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mLayout = new LinearLayoutManager(this);
        // Reverse layout stacks items from the bottom, so the first item appears at the bottom of
        // the list.
        mLayout.setReverseLayout(true);
        mRcData.setLayoutManager(mLayout);

        mRbDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires on both check and uncheck; testing isChecked means only the
                // newly selected button reloads, so a period switch sends one request, not two.
                if (mRbDay.isChecked()) {
                    mPeriodType = "day";
                    getData();
                }
            }
        });

        mRbMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRbMonth.isChecked()) {
                    mPeriodType = "month";
                    getData();
                }
            }
        });

        mRbYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRbYear.isChecked()) {
                    mPeriodType = "year";
                    getData();
                }
            }
        });
    }

    /**
     * Rows of the latest response; null until a response brings a dataList, and setPicData returns
     * early while it is null.
     */
    private ArrayList<SupportPersonInOrOutRes.SupportPersonObj> mDataList;

    private void getData() {
        // A new manager and request are built on each call, so every period switch sends a fresh
        // request with its own callback.
        SupportPersonInOrOutManager m = new SupportPersonInOrOutManager(this);
        PayStatisticDataReq req = m.getReq();
        req.dataType = mPeriodType;
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        m.setOnResultBackListener(new SupportPersonInOrOutManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object t) {
                // Closes the loading dialog that dialogShow opened after doRequest; the failure
                // path does the same.
                dialogDismiss();
                SupportPersonInOrOutRes res = (SupportPersonInOrOutRes) t;
                // Only code 0 counts as success; any other code shows the server message as a
                // toast and leaves the chart as it was.
                if (res.code == 0) {
                    SupportPersonInOrOutRes.SupportPersonInOrOutObj obj = res.obj;
                    if(obj!=null) {
                        ArrayList<String> timeList = obj.timeList;
                        // When timeList is absent, the previous labels are kept rather than
                        // cleared.
                        if(timeList!=null){
                            mXTimeList.clear();
                            mXTimeList.addAll(timeList);
                        }

                        mDataList = obj.dataList;

                        if (mDataList != null) {
                            for (SupportPersonInOrOutRes.SupportPersonObj supportPersonObj : mDataList) {
                                SupportPersonInOrOutRes.InOrOutObj carerStaffOffice = supportPersonObj.carerStaffOffice;
                                SupportPersonInOrOutRes.InOrOutObj maternityOffice = supportPersonObj.maternityOffice;

                                // Each of the four counts is parsed as a double, compared with
                                // mMax, and stored as an int. Example: rows where carer joins are
                                // 9 and 0 and every other count is 0 leave mMax at 9, so the y
                                // axis tops out at 9.
                                if (mMax < Double.parseDouble(carerStaffOffice.leaveOfficeCount))
                                    mMax = (int) (Double.parseDouble(carerStaffOffice.leaveOfficeCount));
                                if (mMax < Double.parseDouble(carerStaffOffice.intoOfficeCount))
                                    mMax = (int) (Double.parseDouble(carerStaffOffice.intoOfficeCount));
                                if (mMax < Double.parseDouble(maternityOffice.intoOfficeCount))
                                    mMax = (int) (Double.parseDouble(maternityOffice.intoOfficeCount));
                                if (mMax < Double.parseDouble(maternityOffice.leaveOfficeCount))
                                    mMax = (int) (Double.parseDouble(maternityOffice.leaveOfficeCount));
                            }
                        }

                        // setAxis reads the freshly updated mXTimeList and mMax, and setPicData
                        // then hands the chart its data; both run only when obj is present.
                        setAxis();
                        setPicData();
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        m.doRequest();
        // The dialog opens after doRequest returns, and the success and failure callbacks both
        // close it.
        dialogShow();
    }

    /**
     * 设置坐标轴属性
     */
    private void setAxis() {
        //背景
        mBarChart.setDrawBorders(false);
        mBarChart.setBackgroundColor(ContextCompat.getColor(this, R.color.blue0f));
        mBarChart.setAlpha(1f);
        mBarChart.setNoDataText("暂无数据");

        //X轴
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Asks for at most 8 x labels: 3 periods give 3, 12 give 8. Because force is false, the
        // library may adjust where the labels are placed.
        xAxis.setLabelCount(mXTimeList.size() < 8 ? mXTimeList.size() : 8, false);
        // The range from 0 to the period count gives each period one unit, which matches the
        // one-unit group width set in setPicData.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(mXTimeList.size());
        xAxis.setDrawGridLines(false);
        // Labels are tilted 45 degrees so that neighbouring period labels have more room.
        xAxis.setLabelRotationAngle(45);
        // The x axis line uses the same colour as the chart background, so it blends into it.
        xAxis.setAxisLineColor(getResources().getColor(R.color.blue0f));

        xAxis.setAxisLineWidth(2.0f);
        xAxis.setTextColor(getResources().getColor(R.color.white));

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                 // With no labels, every position shows blank text, which also avoids indexing an
                 // empty array.
                 if(mXTimeList.size() == 0){
                     return "";
                }
                Log.e("value ", value+"");
                Log.e("mXTimeList.size() ", mXTimeList.size()+"");
                 // Positions outside 0 to size minus 1 fall back to the first label, such as the
                 // right edge where value equals the size. Example: with 3 periods, value 3 shows
                 // label 0. Other values are truncated, so 1.5 shows label 1.
                 if(value>=mXTimeList.size()||value<0)
                    return  xValuesProcess()[0];

               // xValuesProcess builds a new array from mXTimeList on every label call.
               return   xValuesProcess()[(int)value];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        //Y轴
        YAxis yAxis = mBarChart.getAxisLeft();
        YAxis yAxis2 = mBarChart.getAxisRight();
        // Only the left y axis is drawn.
        yAxis2.setEnabled(false);
        yAxis.setDrawGridLines(true);//是否开启横向网格
        // Granularity 1 keeps y labels on whole numbers, since the counts are people.
        yAxis.setGranularity(1f);
        yAxis.setLabelCount(6, false);
        yAxis.setAxisMinimum(0f);
        Log.e("mMax ", mMax+"");
        // When every count is zero, the top falls back to 100000 instead of 0, which would make
        // the axis range empty. Otherwise the highest count becomes the exact top, so the tallest
        // bar reaches it.
        yAxis.setAxisMaximum(mMax == 0 ? 100000 : mMax);
        yAxis.setAxisLineColor(getResources().getColor(R.color.pic_color_y));
        yAxis.setAxisLineWidth(2.0f);
        yAxis.setTextColor(getResources().getColor(R.color.white));
        yAxis.setGridColor(getResources().getColor(R.color.pic_color_y));

        //描述，也就是图表的右下角那个字
        Description description = new Description();
        description.setEnabled(false);
        mBarChart.setDescription(description);

        Legend legend = mBarChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormSize(6f);
        legend.setFormLineWidth(4f);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextColor(ContextCompat.getColor(this, R.color.white));
        legend.setEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        // mNeededHeight and mTextHeightMax are public fields of the library's Legend, set directly
        // here because they have no setters in use.
        legend.mNeededHeight = 20;
        legend.mTextHeightMax = 20;
        // A negative x offset moves the left-aligned legend 30 units further left.
        legend.setXOffset(-30f);
        legend.setYOffset(0f);
        legend.setWordWrapEnabled(false);
        //如果为false，图表大小就会因为图例太大缩小了
        legend.setDrawInside(false);
    }

    private String[] xValuesProcess() {
        // Copies mXTimeList into an array of the same length; an empty list gives an empty array,
        // which is why the formatter checks the size first.
        String[] temp = new String[mXTimeList.size()];
        for (int i = 0; i <mXTimeList.size() ; i++) {
            temp[i] = mXTimeList.get(i);
        }
        return temp;
    }

    /**
     * 设置数据
     */
    public void setPicData() {
        // Nothing is drawn when no rows arrived, and chart data from an earlier response stays in
        // place.
        if(mDataList == null)
            return;
        //设置数据
        List<IBarDataSet> sets = new ArrayList<>();
        List<BarEntry> values = new ArrayList<>();
        List<BarEntry> values1 = new ArrayList<>();
        List<BarEntry> values2 = new ArrayList<>();
        List<BarEntry> values3 = new ArrayList<>();


        // Row j yields four bars in this order: carer joined, carer left, maternity joined,
        // maternity left. The 0, 0.3, 0.6 and 0.9 offsets only fix that order, because groupBars
        // later sets each entry's x itself.
        for (int j = 0; j < mDataList.size(); j++) {
            SupportPersonInOrOutRes.SupportPersonObj supportPersonObj = mDataList.get(j);
            SupportPersonInOrOutRes.InOrOutObj carerStaffOffice = supportPersonObj.carerStaffOffice;
            SupportPersonInOrOutRes.InOrOutObj maternityOffice = supportPersonObj.maternityOffice;

            // Counts arrive as strings and are parsed to floats here. The row's index in mDataList
            // decides its group, so row j lines up with label j of mXTimeList.
            values.add(new BarEntry(j, Float.parseFloat(carerStaffOffice.intoOfficeCount)));
            values1.add(new BarEntry(j + 0.3f, Float.parseFloat(carerStaffOffice.leaveOfficeCount)));
            values2.add(new BarEntry(j + 0.6f, Float.parseFloat(maternityOffice.intoOfficeCount)));
            values3.add(new BarEntry(j + 0.9f, Float.parseFloat(maternityOffice.leaveOfficeCount)));
        }
        BarDataSet dataSet = new BarDataSet(values, "护工入职人数");
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setValueTextSize(14.0f);
        dataSet.setColor(ContextCompat.getColor(this, R.color.pic_color1));

        dataSet.setLabel("护工入职人数");


        // Adds the people suffix to the value text, but has no visible effect while value drawing
        // is turned off below.
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + "人";
            }
        });

        BarDataSet dataSet1 = new BarDataSet(values1, "护工离职人数");
        dataSet1.setValueTextColor(Color.WHITE);
        dataSet1.setValueTextSize(14.0f);
        dataSet1.setColor(ContextCompat.getColor(this, R.color.pic_color2));
        dataSet1.setLabel("护工离职人数");

        dataSet1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    return value +"";
            }
        });

        BarDataSet dataSet2 = new BarDataSet(values2, "月嫂入职人数");
        dataSet2.setValueTextColor(Color.WHITE);
        dataSet2.setValueTextSize(14.0f);
        dataSet2.setColor(ContextCompat.getColor(this, R.color.pic_color3));
        dataSet2.setLabel("月嫂入职人数");
        dataSet2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + "人";
            }
        });

        BarDataSet dataSet3 = new BarDataSet(values3, "月嫂离职人数");
        dataSet3.setValueTextColor(Color.WHITE);
        dataSet3.setValueTextSize(14.0f);
        dataSet3.setColor(ContextCompat.getColor(this, R.color.pic_color4));
        dataSet3.setLabel("月嫂离职人数");
        dataSet3.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return value + "人";
            }
        });

        // Value text above the bars is off for all four series, so none of the formatters above is
        // used when drawing.
        dataSet.setDrawValues(false);
        dataSet1.setDrawValues(false);
        dataSet2.setDrawValues(false);
        dataSet3.setDrawValues(false);

        sets.add(dataSet);
        sets.add(dataSet1);
        sets.add(dataSet2);
        sets.add(dataSet3);

        //将dataSet放入到dataSets中
        BarData data = new BarData(sets);
        // Bar width splits the 0.7 left after the 0.3 group space among the data sets. Each group
        // spans 0.3 + 4 × barWidth = 1, so groups start at 0, 1, 2 and line up with the labels.
        data.setBarWidth(0.7f / sets.size());
        //分组排列柱子
        data.groupBars(0, 0.3f, 0);

        mBarChart.setData(data);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
