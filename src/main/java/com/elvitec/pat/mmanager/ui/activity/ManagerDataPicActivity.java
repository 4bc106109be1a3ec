/*
 * Shows a line chart of net takings (pay minus refund) per time period for the logged-in manager,
 * above nine buttons that each open PayStatisticsLinePicActivity with a code from "1" to "9".
 * onCreate wires the views and calls getData, which sends a PayStatisticDataReq with the user id
 * and mPeriodType. On success the reply's records are grouped by time and summed into mChartDatas,
 * mXTimeList takes the axis labels, and mMax takes the largest pay amount. initLineChart2 then
 * builds the chart from those three fields. The x axis labels and the point labels both read the
 * shared lists by entry index, so the lists must be filled before the chart is built.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.pic.PayStatisticDataManager;
import com.elvitec.pat.mmanager.net.req.pic.PayStatisticDataReq;
import com.elvitec.pat.mmanager.net.res.pic.PayStatisticDataRes;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * Registered as the chart's value-selected listener, but both selection callbacks are empty, so
 * tapping a point only highlights it.
 */
public class ManagerDataPicActivity extends MBaseNormalBar implements OnChartValueSelectedListener {
    private LineChart mLineChar;

    /**
     * Sent as req.dataType on each request; nothing in this class changes it.
     */
    private String mPeriodType="month";
    /**
     * Largest pay amount in the last successful reply, in raw units and truncated to a whole
     * number; getData resets it to 0 and initLineChart2 turns it into the top of the y axis.
     */
    private float mMax;
    /**
     * Kept in a field so the pre-draw listener can set its position once the chart has a measured
     * size.
     */
    private Description description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_data_pic);
        setBarColor();
        setBarBack();
        setBarTvText(1, "运营分析");
        // initViews must run before getData, because the success callback draws into mLineChar.
        initViews();
        getData();
    }



    private void initViews() {
        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv2).setOnClickListener(this);
        findViewById(R.id.tv3).setOnClickListener(this);
        findViewById(R.id.tv4).setOnClickListener(this);
        findViewById(R.id.tv5).setOnClickListener(this);
        findViewById(R.id.tv6).setOnClickListener(this);
        findViewById(R.id.tv7).setOnClickListener(this);
        findViewById(R.id.tv8).setOnClickListener(this);
        findViewById(R.id.tv9).setOnClickListener(this);

        mLineChar = findViewById(R.id.mLineChar);
        mLineChar.setOnChartValueSelectedListener(this);
    }

    /**
     * X axis labels, one per point index, shared by the axis formatter through xValuesProcess.
     */
    ArrayList<String> mXTimeList = new ArrayList<>();
    /**
     * One merged record per plotted point: entry i on the chart comes from element i here.
     */
    ArrayList<PayStatisticDataRes.ListDataObj> mChartDatas = new ArrayList<>();

    /**
     * Copies mXTimeList into a fresh array on every call; the axis formatter calls it once for
     * each label it draws.
     */
    private String[] xValuesProcess() {

        String[] obj = new String[mXTimeList.size()];

        for (int i = 0; i < mXTimeList.size(); i++) {

            obj[i] = mXTimeList.get(i);
        }

        return obj;
    }


    /**
     * Builds a single smooth data set from mChartDatas and styles the axes, legend and
     * description; it reads mChartDatas, mXTimeList and mMax as getData left them.
     */
    private void initLineChart2() {
        List<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        List<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < mChartDatas.size(); i++) {
            PayStatisticDataRes.ListDataObj listDataObj = mChartDatas.get(i);

            // Net amount scaled to ten-thousands and rounded to two decimals, e.g. pay 125678 and
            // refund 0 give 12.5678, then 1256.78, rounded to 1257, then 12.57.
            float y = Math.round(((float) (listDataObj.totalPayAmount - listDataObj.totalRefundAmount) / 10000)* 100f) / 100f;
            yVals.add(new Entry(i, y));
        }

        LineDataSet dataSet = new LineDataSet(yVals, "");
        dataSet.setCircleColor(ContextCompat.getColor(this, R.color.pic_color1)); //曲线点的颜色
        dataSet.setColor(ContextCompat.getColor(this, R.color.pic_color1));
        dataSet.setLineWidth(1.6f);
        dataSet.setDrawCircles(true);
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white)); //曲线字的颜色
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setValueTextSize(10f);
        // The formatter holds the same mChartDatas list, so its labels follow any later change to
        // that list.
        dataSet.setValueFormatter(new LineValueFormatter(mChartDatas));

        dataSets.add(dataSet);

        LineData data = new LineData(dataSets);
        mLineChar.setData(data);

        mLineChar.setDrawBorders(false);
        mLineChar.setBackgroundColor(ContextCompat.getColor(this, R.color.blue0f));
        mLineChar.setAlpha(1f);

        mLineChar.setNoDataText("暂无数据");

        data.setDrawValues(true);

        XAxis xAxis = mLineChar.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // At most four labels; false lets the chart space them rather than forcing exactly that
        // count, e.g. three times give three labels and ten give four.
        xAxis.setLabelCount(mXTimeList.size() < 4 ? mXTimeList.size() : 4, false);
        xAxis.setAxisMinimum(0f);
        // The axis runs from 0 to the label count, so the last tick sits one step past the last
        // point.
        xAxis.setAxisMaximum(mXTimeList.size());
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.pic_color_x));
        xAxis.setAxisLineWidth(2f);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns an empty label while there are no points yet.
                if (mChartDatas.size() == 0) {
                    return "";
                }
                Log.e("value ", value + "");
                Log.e("mXTimeList.size() ", mXTimeList.size() + "");
                // A tick at or past the label count, such as the one at the axis maximum, is shown
                // with the first label.
                if (value >= mXTimeList.size()) {
                    return xValuesProcess()[0];
                } else {
                    // The cast truncates, so a tick at 2.0 reads label 2; granularity 1 keeps
                    // ticks on whole numbers.
                    return xValuesProcess()[(int) value];
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });


        YAxis leftAxis = mLineChar.getAxisLeft();
        YAxis rightAxis = mLineChar.getAxisRight();  //获取右边的轴线
        rightAxis.setEnabled(false);                 //设置图表右边的y轴禁用
        leftAxis.setDrawGridLines(true);

        leftAxis.setGranularity(1f);
        // Six labels, spaced by the chart rather than forced.
        leftAxis.setLabelCount(6, false);

        if (Math.floor(0.0f) == 0.0f) {
            leftAxis.setAxisMinimum(0);
        }

        Log.e("mMax ", mMax + "");

        // With no data, a top of 10000 raw units gives an axis of 0 to 2.
        if(mMax==0f){
            mMax=10000f;
        }

        // Top of the axis in ten-thousands, rounded to two decimals, plus one of headroom; e.g.
        // mMax 53210 gives 5.321, rounded to 5.32, plus 1 makes 6.32.
        leftAxis.setAxisMaximum(Math.round(((double) mMax / 10000) * 100) / 100f+1);

        leftAxis.setAxisLineColor(getResources().getColor(R.color.pic_color_y));
        leftAxis.setAxisLineWidth(2f);
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setGridColor(getResources().getColor(R.color.pic_color_y));

        Legend mLegend = mLineChar.getLegend();
        mLegend.setForm(Legend.LegendForm.LINE); //图例的形状
        mLegend.setFormSize(6f); //form的大小
        mLegend.setFormLineWidth(4f);  //forms的线宽
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);  //图例的方向，水平或者竖直
        mLegend.setTextColor(ContextCompat.getColor(this, R.color.white));
        mLegend.setEnabled(false);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);  //水平的对齐方式
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);  //垂直的对齐方式
        mLegend.mNeededHeight = 20;
        mLegend.mTextHeightMax = 20;
        mLegend.setXOffset(-30f);
        mLegend.setYOffset(0f);
        mLegend.setWordWrapEnabled(false);
        mLegend.setDrawInside(true);

        description = new Description();
        description.setEnabled(false);
        description.setText("单位：万元");
        description.setTextColor(ContextCompat.getColor(this, R.color.white));
        description.setTextSize(12f);

        // The chart width is only known after layout, so the description is placed in the first
        // pre-draw pass.
        final ViewTreeObserver observer = mLineChar.getViewTreeObserver();

        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = mLineChar.getWidth();
                int height = mLineChar.getHeight();
                int top = 0;

                // With top at 0 this evaluates to 0, so the description sits 20 pixels down,
                // centred horizontally.
                int positionY = height - (height - top);

                description.setPosition(width / 2, 0 + positionY + 20);

                // 只在第一次绘制前定位一次，然后移除监听
                mLineChar.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        mLineChar.setDescription(description);

        // 三秒的 Y 轴动画
        mLineChar.animateY(3000);

        mLineChar.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Writes each point's label from the record at the entry's index, using the same net amount
     * and rounding as the plotted y value.
     */
    public class LineValueFormatter implements IValueFormatter {

        private final List<PayStatisticDataRes.ListDataObj> mLabels;

        public LineValueFormatter(List<PayStatisticDataRes.ListDataObj> labels) {
            mLabels = labels;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int datasetIndex, ViewPortHandler viewPortHandler) {

            // The entry's x is the record's index in mChartDatas, as set when the entries were
            // built.
            PayStatisticDataRes.ListDataObj listDataObj = mLabels.get((int) entry.getX());

            return "" + Math.round(((double) (listDataObj.totalPayAmount - listDataObj.totalRefundAmount) / 10000) * 100) / 100f;
        }
    }



    /**
     * Requests the statistics for the logged-in admin user and period type, fills mXTimeList,
     * mChartDatas and mMax from the reply, and rebuilds the chart; a reply with a non-zero code,
     * or a failure, only shows a toast.
     */
    private void getData() {

        PayStatisticDataManager manager = new PayStatisticDataManager(this);
        PayStatisticDataReq req = manager.getReq();
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        req.dataType = mPeriodType;
        manager.setOnResultBackListener(new PayStatisticDataManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                // Reset before each reply, so the axis top reflects only this reply.
                mMax = 0f;
                PayStatisticDataRes res = (PayStatisticDataRes) data;
                if (res.code == 0) {

                    PayStatisticDataRes.PayData obj = res.obj;
                    ArrayList<PayStatisticDataRes.ListDataObj> array = obj.carerOrderAddressTypeAscList;
                    ArrayList<PayStatisticDataRes.ListDataObj> handleArray = new ArrayList<>();

                    // Collects the distinct times in first-seen order, e.g. records timed A, B, A
                    // give [A, B].
                    if (!TextUtils.equals("6", "1") && array != null) {
                        ArrayList<String> timeList = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            PayStatisticDataRes.ListDataObj listDataObj = array.get(i);

                            if (!timeList.contains(listDataObj.time)) {
                                timeList.add(listDataObj.time);
                            }
                        }

                        Log.e("time = ", Json.obj2Json(timeList));

                        // These labels remain only when the reply has no timeList; otherwise they
                        // are replaced below.
                        mXTimeList.addAll(timeList);

                        Log.e("time2 = ", Json.obj2Json(timeList));

                        for (int j = 0; j < timeList.size(); j++) {
                            String uniqueTime = timeList.get(j);
                            ArrayList<PayStatisticDataRes.ListDataObj> array2 = new ArrayList<>();
                            // Walks the records backwards, so the first match collected is the
                            // last record with that time.
                            for (int i = array.size() - 1; i >= 0; i--) {
                                PayStatisticDataRes.ListDataObj listDataObj = array.get(i);

                                double totalPrice = listDataObj.totalPayAmount;

                                // mMax is raised by each single record's pay amount, not only by
                                // merged totals.
                                if (mMax < totalPrice) {
                                    mMax = (int) totalPrice;
                                }
                                if (uniqueTime.equals(listDataObj.time)) {
                                    array2.add(listDataObj);
                                }

                            }
                            // Records sharing one time are summed into a single point for that time.
                            PayStatisticDataRes.ListDataObj merged = array2.get(0);
                            for (int k = 1; k < array2.size(); k++) {
                                merged.totalPayAmount += array2.get(k).totalPayAmount;
                                merged.totalRefundAmount += array2.get(k).totalRefundAmount;
                            }
                            // A merged total can exceed every single record, so the maximum is
                            // checked again after summing.
                            if (mMax < merged.totalPayAmount) {
                                mMax = (int) merged.totalPayAmount;
                            }
                            handleArray.add(merged);

                            array2.clear();
                        }

                    }


                    // When present, the reply's timeList becomes the full set of x axis labels.
                    ArrayList<String> xTimeList = obj.timeList;

                    if (xTimeList!=null) {
                        mXTimeList.clear();
                        mXTimeList.addAll(xTimeList);
                        Log.e("mXTimeList ", mXTimeList.size() + "");
                        Log.e("mXTimeList ", Json.obj2Json(mXTimeList));
                    }

                    // When the reply has no record list, the previous points stay in mChartDatas.
                    if (array!=null) {
                        mChartDatas.clear();
                        mChartDatas.addAll(handleArray);
                    }

                    initLineChart2();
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
        // The loading dialog is shown right after the request is sent; both result callbacks
        // dismiss it.
        manager.doRequest();
        dialogShow();
    }


    /**
     * Each of tv1 to tv9 opens PayStatisticsLinePicActivity with its own number as a string
     * argument; other ids go to the base bar's handling.
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.tv1) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"1");
        } else if (id == R.id.tv2) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"2");
        } else if (id == R.id.tv3) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"3");
        } else if (id == R.id.tv4) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"4");
        } else if (id == R.id.tv5) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"5");
        } else if (id == R.id.tv6) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"6");
        } else if (id == R.id.tv7) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"7");
        } else if (id == R.id.tv8) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"8");
        }else if (id == R.id.tv9) {
            ActivityUtile.startActivity(PayStatisticsLinePicActivity.class,"9");
        } else {
            super.onClick(id);
        }
    }

}
