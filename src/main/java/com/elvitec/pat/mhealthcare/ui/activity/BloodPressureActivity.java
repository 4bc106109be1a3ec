/*
 * Shows a user's blood-pressure or heart-rate history as a line chart, with a list of records
 * below it that can be deleted. Records are fetched from the server for a chosen period and for
 * group A or B. onCreate reads the mode and an optional record from the intent, builds the views
 * and calls getBloodData. Each radio-button change updates mPeriodType or mIsDataA and calls
 * getBloodData again. Its success callback replaces mChartDatas, refills mAllDatas in place, sets
 * mMin and mMax, refreshes the adapter and rebuilds the chart through initLineChart, which reads
 * all of these fields; deleting a list row goes through a confirm dialog to deleteData.
 */
package com.elvitec.pat.mhealthcare.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.BloodPressureManager;
import com.elvitec.pat.mhealthcare.net.manager.DeleteBloodPressureManager;
import com.elvitec.pat.mhealthcare.net.req.BloodPressureReq;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.res.BloodPressureRes;
import com.elvitec.pat.mhealthcare.net.res.MyDeviceRes;
import com.elvitec.pat.mhealthcare.ui.adapter.ListRecyclerAdapterBloodPressure;
import com.elvitec.pat.mhealthcare.ui.view.MyMarkView;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

/**
 * Activity implementing both chart listener interfaces; in this file only the value-selected
 * listener is attached to the chart, in initViews, and every callback body is empty.
 */
public class BloodPressureActivity extends MBaseNormalBar implements OnChartGestureListener, OnChartValueSelectedListener {

    private LineChart mLineChar;
    private RecyclerView mRcData;
    private LinearLayoutManager mLayout;
    /**
     * Points currently plotted, replaced by reference on each successful load: the server's chart
     * series for week, month or year, and the full record list for day.
     */
    private ArrayList<BloodPressureRes.BloodPressure> mChartDatas = new ArrayList<>();
    /**
     * Rows shown in the list. The adapter receives this same instance, so loads clear and refill
     * it rather than reassign it, and a successful delete removes from it directly.
     */
    private ArrayList<BloodPressureRes.BloodPressure> mAllDatas = new ArrayList<>();
    /**
     * Manager for the load in getBloodData; its request also supplies the login id that deleteData
     * sends.
     */
    private BloodPressureManager mBloodPressureManager;
    /**
     * Separate manager, used only by setBloodData.
     */
    private BloodPressureManager mBloodPressureManager1;
    /**
     * Bounds taken from the server statistics: in pressure mode the minimum reading's diastolic
     * and the maximum reading's systolic, in heart-rate mode the pulse extremes. initLineChart
     * pads them into the y-axis range.
     */
    private float mMin;
    private float mMax;
    /**
     * Optional record from the "bean" intent extra. When present, getBloodData calls
     * setCheckOthers on the manager and copies the record's grant, apply, record and device type
     * ids into the request.
     */
    private SearchAllDataRes.AllDataRes mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure);
        setBarColor();
        setBarBack();
        mBean = (SearchAllDataRes.AllDataRes) getIntent().getSerializableExtra("bean");
        // "2" selects heart-rate mode and anything else, null included, selects blood pressure.
        // The mode drives the title, the plotted series, the reference lines, the legend and the
        // adapter.
        mType = getStringExtra("arg0");
        if (TextUtils.equals("2", mType)) {
            setBarTvText(1, "心率");
        } else {
            setBarTvText(1, "血压");
        }
        // Views and listeners must exist before the first load, because its callback writes to the
        // list and the chart.
        initViews();
        getBloodData();
    }

    /**
     * Sends a request through the second manager with the doctor's id, the current period and
     * group "a" or "b" from the selected button. The success callback only closes the dialog, so
     * nothing on screen changes.
     */
    private void setBloodData() {
        if (mBloodPressureManager1 == null) {
            mBloodPressureManager1 = new BloodPressureManager(this);
        }

        BloodPressureReq req = mBloodPressureManager1.getReq();
        req.loginUserId = application.getUser_2().id;
        req.periodType = mPeriodType;
        Log.e("req21", req.toString());
        mBloodPressureManager1.setData();
        if (mIsDataA) {
            req.group = "a";
        } else {
            req.group = "b";
        }
        mBloodPressureManager1.setOnResultBackListener(new BloodPressureManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
            }

            @Override
            public void onFailed(String failedMsg) {
                dialogDismiss();
                ToastUtile.showToast(failedMsg);
            }
        });
        mBloodPressureManager1.doRequest();
    }

    /**
     * Loads records for the current mode, period and group, then updates the list and the chart in
     * the callback. Each radio change calls this again, and the manager is created only on the
     * first call.
     */
    private void getBloodData() {
        if (mBloodPressureManager == null) {
            mBloodPressureManager = new BloodPressureManager(this);
        }
        BloodPressureReq req = mBloodPressureManager.getReq();
        // The doctor's id is set first and the nurse's id second, so when both accounts exist the
        // nurse id is sent; when neither exists, the id is not touched here.
        Doc doc = application.getUser_2();
        if (doc != null) {
            req.setLoginUserId(doc.id);
        }
        NurseLoginRes.LoginUserInfo loginUserInfo = application.getNurseInfo();
        if (loginUserInfo != null) {
            req.setLoginUserId(loginUserInfo.getId());
        }
        req.periodType = mPeriodType;
        if (mBean != null) {
            mBloodPressureManager.setCheckOthers();
            req.grantUserId = mBean.grantUserId;
            req.applyUserId = mBean.applyUserId;
            req.id = mBean.id;
            req.deviceTypeId = mBean.deviceTypeId;
        }
        mBloodPressureManager.setOnResultBackListener(new BloodPressureManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                BloodPressureRes bloodPressureRes = (BloodPressureRes) obj;
                // Only code 0 updates the screen. Any other code closes the dialog and shows the
                // server message; the previous data and chart stay in place.
                if (bloodPressureRes.getCode() == 0) {
                    BloodPressureRes.BloodPressureResDetails bpData = bloodPressureRes.getObj();
                    // For the day period the chart plots every raw record of the group, the same
                    // list as the table; for other periods it plots the server's chart series.
                    if (mIsDataA) {
                        mChartDatas = bpData.chartDatasA;
                        if (TextUtils.equals("day", mPeriodType)) {
                            mChartDatas = bpData.allDatasA;
                        }
                    } else {
                        mChartDatas = bpData.chartDatasB;
                        if (TextUtils.equals("day", mPeriodType)) {
                            mChartDatas = bpData.allDatasB;
                        }
                    }
                    ArrayList<BloodPressureRes.BloodPressure> allDatasA = bpData.allDatasA;
                    ArrayList<BloodPressureRes.BloodPressure> allDatasB = bpData.allDatasB;
                    // Clearing and refilling keeps the adapter's list instance. A null list from
                    // the server leaves the previous rows in place.
                    if (mIsDataA) {
                        if (allDatasA != null) {
                            mAllDatas.clear();
                            mAllDatas.addAll(allDatasA);
                        }
                        // Pressure bounds use the maximum reading's systolic and the minimum
                        // reading's diastolic, so both curves fit. A missing max or min keeps the
                        // value from an earlier load.
                        BloodPressureRes.State statA = bpData.statA;
                        if (statA != null) {
                            if (statA.max != null) {
                                mMax = (float) statA.max.sbp;
                            }
                            if (statA.min != null) {
                                mMin = (float) statA.min.dbp;
                            }
                        }
                        // Heart-rate mode overrides those bounds with the pulse extremes whenever
                        // the statistics object exists.
                        if (statA != null && TextUtils.equals(mType, "2")) {
                            mMax = statA.maxPul;
                            mMin = statA.minPul;
                        }
                    } else {
                        // Same steps as group A, using the B list and statistics.
                        if (allDatasB != null) {
                            mAllDatas.clear();
                            mAllDatas.addAll(allDatasB);
                        }
                        BloodPressureRes.State statB = bpData.statB;
                        if (statB != null) {
                            if (statB.max != null) {
                                mMax = (float) statB.max.sbp;
                            }
                            if (statB.min != null) {
                                mMin = (float) statB.min.dbp;
                            }
                        }
                        if (statB != null && TextUtils.equals(mType, "2")) {
                            mMax = statB.maxPul;
                            mMin = statB.minPul;
                        }
                    }
                    // The adapter is built once, on the first successful load. Later loads only
                    // notify it, since it already holds mAllDatas.
                    if (mAdapter == null) {
                        mAdapter = new ListRecyclerAdapterBloodPressure(mAllDatas, getResources(), BloodPressureActivity.this, mType);
                        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterBloodPressure.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(BloodPressureRes.BloodPressure device) {
                                AlertDialog.Builder alertDailog = new AlertDialog.Builder(BloodPressureActivity.this);
                                alertDailog.setMessage("是否删除此数据？");
                                alertDailog.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteData(device);
                                    }
                                });
                                alertDailog.setNegativeButton("否", null);
                                alertDailog.show();
                            }
                        });
                        mRcData.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }

                    // The chart is rebuilt after the fields above are set, because it reads
                    // mChartDatas, mMin, mMax, mType and mPeriodType.
                    initLineChart();
                } else {
                    ToastUtile.showToast(bloodPressureRes.getMsg());
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                dialogDismiss();
                ToastUtile.showToast(failedMsg);
            }
        });
        mBloodPressureManager.doRequest();
        dialogShow();
    }

    /**
     * Created on the first successful load and null before that; deleteData uses it after a
     * removal.
     */
    private ListRecyclerAdapterBloodPressure mAdapter;
    private DeleteBloodPressureManager mDeleteManager;

    /**
     * Deletes one record on the server. On code 0 it removes that object from mAllDatas and
     * refreshes the list, while the chart keeps its points until the next load. Other codes and
     * request failures only show a message.
     */
    public void deleteData(final BloodPressureRes.BloodPressure deleteData) {
        if (mDeleteManager == null) {
            mDeleteManager = new DeleteBloodPressureManager(BloodPressureActivity.this);
        }
        MyDeviceReq req = mDeleteManager.getReq();
        // The id the list was loaded with: the doctor's, or the nurse's.
        req.setDocId(mBloodPressureManager.getReq().loginUserId);
        req.id = deleteData.id;
        mDeleteManager.setOnResultBackListener(new DeleteBloodPressureManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                MyDeviceRes myDeviceRes = (MyDeviceRes) obj;
                if (myDeviceRes.getCode() == 0) {
                    ToastUtile.showToast("删除成功");
                    mAllDatas.remove(deleteData);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtile.showToast(myDeviceRes.getMsg());
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                dialogDismiss();
                ToastUtile.showToast(failedMsg);
            }
        });
        mDeleteManager.doRequest();
        dialogShow();
    }

    private RadioButton mRbA;
    private RadioButton mRbB;
    private RadioButton mRbDay;
    private RadioButton mRbWeek;
    private RadioButton mRbMonth;
    private RadioButton mRbYear;

    /**
     * Finds the views, gives the list a reversed vertical layout and attaches one listener to each
     * radio button; attaching them does not start a load.
     */
    private void initViews() {
        mLineChar = (LineChart) findViewById(R.id.mLineChar);
        mRbA = (RadioButton) findViewById(R.id.rb_a);
        mRbB = (RadioButton) findViewById(R.id.rb_b);
        mLineChar.setOnChartValueSelectedListener(this);
        mRbDay = (RadioButton) findViewById(R.id.cb_day);
        mRbWeek = (RadioButton) findViewById(R.id.cb_week);
        mRbMonth = (RadioButton) findViewById(R.id.cb_month);
        mRbYear = (RadioButton) findViewById(R.id.cb_year);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mLayout = new LinearLayoutManager(this);
        // A reversed layout places the first item at the bottom, so the last entry of mAllDatas
        // appears at the top.
        mLayout.setReverseLayout(true);
        mRcData.setLayoutManager(mLayout);
        // Checked-change listeners fire on both check and uncheck. The isChecked test means only
        // the newly selected button changes state and reloads; the button being unchecked does
        // nothing.
        mRbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (mRbA.isChecked()) {
                                                    mIsDataA = true;
                                                    getBloodData();
                                                }
                                            }
                                        }
        );
        // Group B clears the flag, so the next load and its callback use the B lists and
        // statistics.
        mRbB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (mRbB.isChecked()) {
                                                    mIsDataA = false;
                                                    getBloodData();
                                                }
                                            }
                                        }
        );

        // Period buttons set the periodType string sent to the server. For "day" the string also
        // picks the chart source and the time part shown on the x labels.
        mRbDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                              @Override
                                              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                  if (mRbDay.isChecked()) {
                                                      mPeriodType = "day";
                                                      getBloodData();
                                                  }
                                              }
                                          }
        );
        mRbWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                               @Override
                                               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                   if (mRbWeek.isChecked()) {
                                                       mPeriodType = "week";
                                                       getBloodData();
                                                   }
                                               }
                                           }
        );
        mRbMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    if (mRbMonth.isChecked()) {
                                                        mPeriodType = "month";
                                                        getBloodData();
                                                    }
                                                }
                                            }
        );
        mRbYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                               @Override
                                               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                   if (mRbYear.isChecked()) {
                                                       mPeriodType = "year";
                                                       getBloodData();
                                                   }
                                               }
                                           }
        );
    }

    /**
     * Rebuilds the whole chart from the current fields on every call: the data series, two flat
     * reference lines, the axes, a custom legend and the marker. It then sets the data and
     * redraws.
     */
    private void initLineChart() {
        mLineChar.setDrawBorders(false);
        //设置背景颜色
        mLineChar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorf5));
        // 透明度 1是不透明，0是透明
        mLineChar.setAlpha(1.0f);

        LineDataSet secondLineDataSet;
        LineDataSet firstLineDataSet;

        // In pressure mode firstLineDataSet holds the systolic series and secondLineDataSet holds
        // the diastolic one. In heart-rate mode only the pulse series is added to the chart data.
        if (TextUtils.equals("2", mType)) {
            firstLineDataSet = getHeartLineDataSet();
            secondLineDataSet = getSysLineDataSet();
        } else {
            firstLineDataSet = getSysLineDataSet();
            secondLineDataSet = getDiaLineDataSet();
        }
        LineData lineData;
        List<Entry> upperLimitEntries = new ArrayList<>();
        // Each reference line is a two-point data set spanning x from 0 to the point count: 100
        // and 60 for heart rate, 120 and 80 for pressure. For example, with 7 points each line
        // runs from x=0 to x=7 at a constant height.
        if (TextUtils.equals("2", mType)) {
            upperLimitEntries.add(new Entry(0, 100, 10));
            upperLimitEntries.add(new Entry(mChartDatas.size(), 100, 10));
            LineDataSet upperLimitLine = new LineDataSet(upperLimitEntries, "label");
            upperLimitLine.setLineWidth(2f);
            upperLimitLine.setDrawCircles(false);
            upperLimitLine.setDrawFilled(false);
            upperLimitLine.setColor(ContextCompat.getColor(this, R.color.green_0a));

            List<Entry> lowerLimitEntries = new ArrayList<>();
            lowerLimitEntries.add(new Entry(0, 60, 255));
            lowerLimitEntries.add(new Entry(mChartDatas.size(), 60, 255));
            LineDataSet lowerLimitLine = new LineDataSet(lowerLimitEntries, "label");
            lowerLimitLine.setDrawCircles(false);

            lowerLimitLine.setLineWidth(2f);
            lowerLimitLine.setFillColor(ContextCompat.getColor(this, R.color.colorf5));
            lowerLimitLine.setDrawFilled(false);
            lowerLimitLine.setColor(ContextCompat.getColor(this, R.color.green_0a));

            lineData = new LineData(firstLineDataSet, upperLimitLine, lowerLimitLine);
        } else {
            upperLimitEntries.add(new Entry(0, 120, 10));
            upperLimitEntries.add(new Entry(mChartDatas.size(), 120, 10));
            LineDataSet upperLimitLine = new LineDataSet(upperLimitEntries, "label");
            upperLimitLine.setLineWidth(2f);
            upperLimitLine.setDrawCircles(false);
            upperLimitLine.setColor(ContextCompat.getColor(this, R.color.green_0a));
            upperLimitLine.setDrawFilled(false);

            List<Entry> lowerLimitEntries = new ArrayList<>();
            lowerLimitEntries.add(new Entry(0, 80, 255));
            lowerLimitEntries.add(new Entry(mChartDatas.size(), 80, 255));
            LineDataSet lowerLimitLine = new LineDataSet(lowerLimitEntries, "label");
            lowerLimitLine.setDrawCircles(false);
            lowerLimitLine.setLineWidth(2f);
            lowerLimitLine.setColor(ContextCompat.getColor(this, R.color.green_0a));
            lowerLimitLine.setFillColor(ContextCompat.getColor(this, R.color.colorf5));
            lowerLimitLine.setDrawFilled(false);

            lineData = new LineData(firstLineDataSet, secondLineDataSet, upperLimitLine, lowerLimitLine);
        }

        mLineChar.setNoDataText("暂无数据");
        // Hides the number text at each point, including on the reference lines.
        lineData.setDrawValues(false);

        XAxis xAxis = mLineChar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps labels on whole indices, which the formatter below uses to look up
        // mChartDatas.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(8, false);
        xAxis.setAxisMinimum(0);
        // The maximum equals the count, one step past the last index, which is also where the
        // reference lines end.
        xAxis.setAxisMaximum(mChartDatas.size());
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(45);
        xAxis.setAxisLineColor(getResources().getColor(R.color.blue0f));
        xAxis.setAxisLineWidth(2);
        xAxis.setTextColor(getResources().getColor(R.color.black88));

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                if (mChartDatas.size() == 0) {
                    return "";
                }
                Log.e("value ", value + "");
                Log.e("mChartDatas.size() ", mChartDatas.size() + "");
                if (value >= mChartDatas.size()) {
                    return xValuesProcess()[0];
                }
                return xValuesProcess()[(int) value];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis leftAxis = mLineChar.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(1f);
        leftAxis.setLabelCount(6, false);
        mLineChar.getAxisRight().setEnabled(false);
        // Rounds the minimum down to a multiple of 10, dropping a further 10 when it already is
        // one, so the lowest point never sits on the axis edge. For example, mMin 75 gives 7.5,
        // floor 7, so the axis starts at 70; mMin 80 gives 8, which equals its floor, so 7 and
        // again 70.
        float axisMin = mMin / 10;
        double minFloor = Math.floor(axisMin);  //向下取整
        if (axisMin == minFloor) {
            axisMin = (float) (minFloor - 1);
        } else {
            axisMin = (float) minFloor;
        }
        leftAxis.setAxisMinimum(axisMin * 10);
        // The maximum is padded the same way, upward. For example, 135 gives 13.5, ceiling 14, so
        // the axis ends at 140; 140 gives 14, which equals its ceiling, so 15 and 150.
        float axisMax = mMax / 10;
        double maxCeil = Math.ceil(axisMax);  //向上取整
        if (axisMax == maxCeil) {
            axisMax = (float) (maxCeil + 1);
        } else {
            axisMax = (float) maxCeil;
        }
        leftAxis.setAxisMaximum(axisMax * 10);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.blue0f));
        leftAxis.setAxisLineWidth(2);
        leftAxis.setTextColor(getResources().getColor(R.color.black88));
        leftAxis.setGridColor(getResources().getColor(R.color.black_a9));

        Legend l = mLineChar.getLegend();
        List<LegendEntry> list = new ArrayList<>();
        // Legend entries are built by hand, and setCustom below replaces the automatic ones. As a
        // result the reference lines labelled "label" and the unnamed series do not appear. In
        // pressure mode systolic is listed first, then diastolic.
        if (TextUtils.equals("2", mType)) {
            LegendEntry colorLegend = new LegendEntry();
            colorLegend.form = Legend.LegendForm.LINE;
            colorLegend.formSize = 14f;
            colorLegend.formLineWidth = 9f;
            colorLegend.label = "心率";
            colorLegend.formColor = ContextCompat.getColor(this, R.color.heart_rate);
            list.add(colorLegend);
        } else {
            LegendEntry colorLegend = new LegendEntry();
            colorLegend.form = Legend.LegendForm.LINE;
            colorLegend.formSize = 14f;
            colorLegend.formLineWidth = 9f;
            colorLegend.label = "收缩压";
            colorLegend.formColor = ContextCompat.getColor(this, R.color.systolic_pressure);

            LegendEntry colorLegend1 = new LegendEntry();
            colorLegend1.form = Legend.LegendForm.LINE;
            colorLegend1.formSize = 14f;
            colorLegend1.formLineWidth = 9f;
            colorLegend1.label = "舒张压";
            colorLegend1.formColor = ContextCompat.getColor(this, R.color.diastolic_pressure);
            list.add(colorLegend);
            list.add(colorLegend1);
        }


        l.setForm(Legend.LegendForm.LINE);//图例的样式
        l.setFormSize(14f);//图例大小
        l.setFormLineWidth(9f);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextColor(ContextCompat.getColor(this, R.color.black88));//颜色
        l.setEnabled(true);//是否启用图列（true：下面属于描述的那些东西）
        l.setCustom(list);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.mNeededHeight = 20;
        l.mTextHeightMax = 20;

        Description description = new Description();
        // Turns off the description text drawn in the chart corner.
        description.setEnabled(false);
        mLineChar.setDescription(description);

        // 自定义的标记视图，跟随选中的值显示
        MyMarkView mv = new MyMarkView(this, R.layout.item_blood_pressure_markview);
        mv.setChartView(mLineChar); // For bounds control
        mLineChar.setMarker(mv); // Set the marker to the chart

        // setData installs the new series in place of the previous load's, and invalidate redraws
        // the chart.
        mLineChar.setData(lineData);
        mLineChar.invalidate();
    }

    /**
     * Builds one entry per record: x is the list index, y the systolic value, and the record
     * itself is attached as the entry's data so it travels with the point. The colour uses the
     * same resource as the systolic legend entry.
     */
    @NonNull
    private LineDataSet getSysLineDataSet() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < mChartDatas.size(); i++) {
            entries.add(new Entry(i, (float) mChartDatas.get(i).sbp, mChartDatas.get(i)));
        }
        LineDataSet sysLineDataSet = new LineDataSet(entries, "");
        sysLineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.systolic_pressure));
        sysLineDataSet.setColor(ContextCompat.getColor(this, R.color.systolic_pressure));

        sysLineDataSet.setLineWidth(1.6f);
        sysLineDataSet.setDrawCircles(true);
        // Horizontal Bezier smooths the curve between the points.
        sysLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        return sysLineDataSet;
    }

    @NonNull
    private LineDataSet getHeartLineDataSet() {
        // Same shape as the systolic set, using the pulse value and the heart-rate colour that the
        // heart-rate legend entry also uses.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < mChartDatas.size(); i++) {
            entries.add(new Entry(i, (float) mChartDatas.get(i).pul, mChartDatas.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.heart_rate));
        lineDataSet.setColor(ContextCompat.getColor(this, R.color.heart_rate));

        lineDataSet.setLineWidth(1.6f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        return lineDataSet;
    }

    @NonNull
    private LineDataSet getDiaLineDataSet() {
        // Same shape as the systolic set, using the diastolic value and the colour of the
        // diastolic legend entry.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < mChartDatas.size(); i++) {
            entries.add(new Entry(i, (float) mChartDatas.get(i).dbp, mChartDatas.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.diastolic_pressure));
        lineDataSet.setColor(ContextCompat.getColor(this, R.color.diastolic_pressure));

        lineDataSet.setLineWidth(1.6f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        return lineDataSet;
    }

    /**
     * Applies a different style to a given chart: white text, no legend, scaling off and the y
     * minimum fixed at 0. Both axis formatters cast the axis value to int and use it as an index
     * into the label arrays; the y labels are the diastolic values in list order.
     */
    public LineChart initChart(LineChart mLineChart) {
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("暂无数据");
        mLineChart.setDrawGridBackground(false);
        //        禁止缩放
        mLineChart.setScaleEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setExtraLeftOffset(-15);
        final XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(12);
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        xAxis.setYOffset(-12);

        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(false);
        axisLeft.setTextColor(Color.WHITE);
        axisLeft.setTextSize(12);
        axisLeft.setXOffset(30);
        axisLeft.setYOffset(-3);
        axisLeft.setAxisMinimum(0f);
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValuesProcess()[(int) value];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return yValuesProcess()[(int) value];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        mLineChart.invalidate();
        return mLineChart;
    }

    /**
     * If the chart already holds data, replaces the values of its first data set and notifies the
     * chart. Otherwise it creates one white Bezier set with no circles, no values and no
     * highlight, and installs it.
     */
    public void setChartData(LineChart mLineChart, List<Entry> lineEntry) {
        LineDataSet lineDataSet = null;
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            lineDataSet = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(lineEntry);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            lineDataSet = new LineDataSet(lineEntry, "");
            lineDataSet.setColor(Color.parseColor("#FFFFFF"));
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setHighlightEnabled(false);
            LineData lineData = new LineData(lineDataSet);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
        }
    }

    /**
     * Replaces the x formatter with one that indexes the time labels directly, redraws, then loads
     * the entries through setChartData.
     */
    public void notifyDataSetChanged(LineChart mLineChart, List<Entry> lineEntry) {
        mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValuesProcess()[(int) value];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        mLineChart.invalidate();
        setChartData(mLineChart, lineEntry);
    }

    /**
     * Turns each record's diastolic value into a label string, in list order.
     */
    private String[] yValuesProcess() {
        String[] xStr = new String[mChartDatas.size()];
        for (int i = 0; i < mChartDatas.size(); i++) {
            xStr[i] = "" + mChartDatas.get(i).dbp;
        }
        return xStr;
    }

    /**
     * Builds one x label per plotted record from formatTime: the second space-separated part for
     * the day period, the first part otherwise. For example, a formatTime of "A B" gives "B" for
     * day and "A" for week, month or year.
     */
    private String[] xValuesProcess() {
        String[] xStr = new String[mChartDatas.size()];
        for (int i = 0; i < mChartDatas.size(); i++) {
            if (TextUtils.equals("day", mPeriodType)) {
                xStr[i] = mChartDatas.get(i).formatTime.split(" ")[1];
            } else {
                xStr[i] = mChartDatas.get(i).formatTime.split(" ")[0];
            }
        }
        return xStr;
    }

    /**
     * Gesture callbacks take no action in this activity.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    /**
     * Selecting or clearing a point does nothing here; the marker view set in initLineChart is
     * what displays the selected point.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }


    /**
     * Period sent with each load, one of day, week, month or year; it starts at day.
     */
    private String mPeriodType = "day";
    /**
     * Chooses which group a load, its list and its statistics use; true means group A, the
     * default.
     */
    private boolean mIsDataA = true;
    /**
     * Mode read from the "arg0" extra in onCreate.
     */
    private String mType;
}
