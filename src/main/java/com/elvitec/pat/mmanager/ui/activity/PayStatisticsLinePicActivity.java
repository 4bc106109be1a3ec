/*
 * Shows one of nine statistics screens as a filter bar above a table, with two line-chart
 * builders; a type code from the intent picks the screen. onCreate sets the title, which filters
 * and period buttons are visible, and the starting period, then sends three requests: statistics
 * data, institutions and departments. Period buttons and filter popups write shared filter fields
 * (period, institution, department, address type, service type) and call getData again, which
 * rebuilds the table adapter and refreshes the time labels and series names. The chart builders
 * read the shared fields mChartDatas, mXTimeList, mNameList and mMax; getData refreshes the labels
 * and names and zeroes mMax.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.pic.GetDepManager;
import com.elvitec.pat.mmanager.net.manager.pic.GetInstitutionsManager;
import com.elvitec.pat.mmanager.net.manager.pic.PayStatisticDataManager;
import com.elvitec.pat.mmanager.net.req.pic.PayStatisticDataReq;
import com.elvitec.pat.mmanager.net.res.pic.DeptRes;
import com.elvitec.pat.mmanager.net.res.pic.InstitutionsRes;
import com.elvitec.pat.mmanager.net.res.pic.PayStatisticDataRes;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterManagerDataPic;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.elvitec.pat.mmanager.ui.view.MyMarkViewPic;
import com.elvitec.pat.mmanager.ui.view.PopupChooseStatus;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

/**
 * 活动: 收入统计
 */
public class PayStatisticsLinePicActivity extends MBaseNormalBar implements OnChartValueSelectedListener {

    /**
     * Chart that initLineChart and initLineChart2 fill; initViews registers this activity as its
     * value-selection listener.
     */
    private LineChart mLineChar;
    /**
     * Period selectors. Each one's listener sets mPeriodType and calls getData when that button
     * becomes checked.
     */
    private RadioButton mRbDay, mRbMonth, mRbYear;
    private RecyclerView mRcData;
    private LinearLayoutManager mLayout;
    /**
     * Upper bound for the chart's left axis. getData's success callback zeroes it, and both chart
     * builders replace zero with 100000.
     */
    private int mMax;
    /**
     * Period sent as dataType on every statistics request: "day", "month" or "year". Types 4 and 5
     * switch it to "month" in onCreate because their day button is hidden.
     */
    private String mPeriodType = "day";
    private TextView mTvHire;
    /**
     * Per-series chart data read by both chart builders. Each element becomes one line in
     * initLineChart2, while initLineChart reads only element 0.
     */
    ArrayList<PayStatisticDataRes.PayDataObj> mChartDatas = new ArrayList<>();
    /**
     * X-axis labels. They are replaced from the response's timeList on each successful getData
     * when that list is not null, and the axis formatters index into them by x value.
     */
    ArrayList<String> mXTimeList = new ArrayList<>();
    /**
     * Series names for initLineChart2, index-aligned with mChartDatas for types other than 3 and
     * 4. They are filled from serviceTypeNameList for types 1 and 2, and from staffNameList for
     * type 3.
     */
    ArrayList<String> mNameList = new ArrayList<>();
    /**
     * Screen type code, "1" to "9", from the launching intent. It picks the title, the visible
     * filters, which response list feeds the table, whether error codes show a toast, and which
     * series the chart draws.
     */
    private String mType;
    private View mRlHos;
    private TextView mTvHos;
    /**
     * Institution filter, sent as carerHospitalId on both the statistics and department requests.
     * An empty string stands for the all-institutions choice.
     */
    public String mInstitutionId = "";
    private View mRgContent;
    private View mViewDep;
    private TextView mTvDep;
    /**
     * Department filter, sent as stdDeptId. It is empty when the placeholder entry, or nothing, is
     * chosen.
     */
    public String mDepId = "";
    /**
     * Institution choices for the popup. Once filled, index 0 is a placeholder with only a name
     * and no id, so popup positions map straight to list indices.
     */
    ArrayList<InstitutionsRes.InstitutionsObj> mHosList = new ArrayList<>();
    /**
     * Department choices, built the same way with a name-only placeholder at index 0.
     */
    ArrayList<DeptRes.DeptObj> mDepList = new ArrayList<>();
    private View mRlServiceType;
    private View mRlAddressType;
    private TextView mTvServiceType;
    private TextView mTvAddressType;
    /**
     * Address type and service type filters. Popup position 0 maps to "1", position 1 to "2", and
     * position 2 to "", which means no filter.
     */
    public String mAddressType = "";
    public String mServiceType = "";
    private View mRlDept;
    private View mViewHire;
    private View mViewAddress;

    /**
     * Views must be looked up in initViews before the type switch, because the switch changes
     * their visibility and checked state. The three requests sent at the end run independently;
     * nothing here waits for one before sending the next.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_statistics);
        setBarColor();
        setBarBack();
        // Reads the screen type passed under the key "arg0". A missing or unknown value matches no
        // branch, so the title and visibilities stay as the layout defines them and the period
        // stays "day".
        mType = this.getStringExtra("arg0");
        initViews();
        if (TextUtils.equals("1", mType)) {
            setBarTvText(1, "收入分析");
            mViewAddress.setVisibility(View.VISIBLE);
            mRlAddressType.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("2", mType)) {
            setBarTvText(1, "项目分析");
            mViewAddress.setVisibility(View.GONE);
            mRlAddressType.setVisibility(View.GONE);
        } else if (TextUtils.equals("3", mType)) {
            setBarTvText(1, "科室分析");
            mViewAddress.setVisibility(View.GONE);
            mRlAddressType.setVisibility(View.GONE);
            mRlDept.setVisibility(View.VISIBLE);
            mViewDep.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", mType)) {
            setBarTvText(1, "雇员分析");
            mViewAddress.setVisibility(View.GONE);
            mRlAddressType.setVisibility(View.GONE);
            // This type hides the day button, so month is checked instead. If the check state
            // actually changes, this runs the month listener from initViews, which also calls
            // getData. Assigning mPeriodType directly keeps the period right even when no change
            // is reported.
            mRbDay.setVisibility(View.GONE);
            mRbMonth.setChecked(true);
            mPeriodType = "month";
        } else if (TextUtils.equals("5", mType)) {
            setBarTvText(1, "工时分析");
            mViewAddress.setVisibility(View.GONE);
            mRlAddressType.setVisibility(View.GONE);
            mRbDay.setVisibility(View.GONE);
            mRbMonth.setChecked(true);
            mPeriodType = "month";
        } else if (TextUtils.equals("6", mType)) {
            setBarTvText(1, "评价分析");
            mViewAddress.setVisibility(View.GONE);
            mRlAddressType.setVisibility(View.GONE);
            // Type 6 hides the period buttons and the institution row, so on this screen the user
            // cannot change the period or the institution.
            mRgContent.setVisibility(View.GONE);
            mRlHos.setVisibility(View.GONE);
        }else if (TextUtils.equals("7", mType)) {
            // Types 7 to 9 only set a title here; the address rows keep whatever visibility the
            // layout gives them.
            setBarTvText(1, "按照服务明细统计订单量");
        } else if (TextUtils.equals("8", mType)) {
            setBarTvText(1, "按照科室统计支付金额");
        } else if (TextUtils.equals("9", mType)) {
            setBarTvText(1, "按照科室统计订单量");
        }
        // getData is sent before getHos, so the first statistics request goes out before getHos's
        // reply can set mInstitutionId.
        getData();
        getHos();
        getDep();
    }

    /**
     * Loads departments for the department popup, filtered by mInstitutionId as it stands at the
     * moment of the call.
     */
    private void getDep() {
        GetDepManager getDepManager = new GetDepManager(this);
        // From onCreate this sends the initial "", because getHos was only just sent and its reply
        // has not been handled yet.
        getDepManager.getReq().carerHospitalId = mInstitutionId;
        getDepManager.setOnResultBackListener(new GetDepManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                DeptRes obj = (DeptRes) data;
                // Code 0 marks success. Any other code shows the server's message and leaves
                // mDepList as it was.
                if (obj.code == 0) {
                    ArrayList<DeptRes.DeptObj> list = obj.list;
                    // A null list keeps the previous entries. A non-null list, even an empty one,
                    // replaces them with the placeholder followed by the returned departments; for
                    // example, two departments give three entries.
                    if (list != null) {
                        mDepList.clear();
                        // The placeholder's stdDeptId is left unset, so picking it in onPopupBack
                        // yields an empty department filter.
                        DeptRes.DeptObj deptObj = new DeptRes.DeptObj();
                        deptObj.stdDeptName = "全部";
                        mDepList.add(deptObj);
                        mDepList.addAll(list);
                    }
                } else {
                    ToastUtile.showToast(obj.msg);
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtile.showToast(error);
            }
        });
        getDepManager.doRequest();
    }


    /**
     * Loads the institutions this login user may choose, then fills mHosList and the institution
     * label. Every outcome sets the label, falling back to the all text.
     */
    private void getHos() {
        GetInstitutionsManager getInstitutionsManager = new GetInstitutionsManager(this);
        // Both this method and getData read adminUserVo.id from the application's manager info, so
        // that info must be loaded before this screen opens.
        getInstitutionsManager.getReq().loginUserId = application.getManagerInfo().adminUserVo.id;
        getInstitutionsManager.setOnResultBackListener(new GetInstitutionsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                InstitutionsRes obj = (InstitutionsRes) data;
                if (obj.code == 0) {
                    ArrayList<InstitutionsRes.InstitutionsObj> list = obj.list;
                    if (list != null && list.size() > 0) {
                        mHosList.clear();
                        // A single institution is preselected. With one institution A, mHosList
                        // becomes [placeholder, A], mInstitutionId becomes A's id, and the label
                        // shows A's name. Nothing is refetched here, so the filter applies from
                        // the next getData call.
                        if (list.size() == 1) {
                            mInstitutionId = list.get(0).id;
                            mTvHos.setText(list.get(0).hospitalName);
                            InstitutionsRes.InstitutionsObj obj1 = new InstitutionsRes.InstitutionsObj();
                            obj1.hospitalName = "全部";
                            mHosList.add(obj1);
                            mHosList.addAll(list);
                        } else {
                            mInstitutionId = "";
                            mTvHos.setText("全部");
                            InstitutionsRes.InstitutionsObj obj1 = new InstitutionsRes.InstitutionsObj();
                            obj1.hospitalName = "全部";
                            mHosList.add(obj1);
                            mHosList.addAll(list);
                        }
                    } else {
                        mInstitutionId = "";
                        mTvHos.setText("全部");
                    }
                } else {
                    ToastUtile.showToast(obj.msg);
                    mTvHos.setText("全部");
                }
            }

            @Override
            public void onFailed(String error) {
                ToastUtile.showToast(error);
                mTvHos.setText("全部");
            }
        });
        getInstitutionsManager.doRequest();
    }

    /**
     * Builds a statistics request from every current filter field, then rebuilds the table from
     * the response. Each filter change calls this again, and each successful reply replaces the
     * adapter.
     */
    private void getData() {
        PayStatisticDataManager payDataManager = new PayStatisticDataManager(this);
        PayStatisticDataReq payDataReq = payDataManager.getReq();
        payDataReq.loginUserId = application.getManagerInfo().adminUserVo.id;
        payDataReq.dataType = mPeriodType;
        payDataReq.stdDeptId = mDepId;
        payDataManager.setType(mType);
        payDataReq.carerHospitalId = mInstitutionId;
        payDataReq.serviceAddressType = mAddressType;
        payDataReq.serviceTypeValue = mServiceType;
        payDataManager.setOnResultBackListener(new PayStatisticDataManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                // Each callback dismisses the loading dialog before handling the outcome.
                dialogDismiss();
                // mMax is zeroed on every successful reply, whatever its code, so a chart built
                // afterwards falls back to the 100000 axis top unless mMax is raised again.
                mMax = 0;
                PayStatisticDataRes obj = (PayStatisticDataRes) data;
                if (obj.code == 0) {
                    PayStatisticDataRes.PayData payData = obj.obj;
                    ArrayList<PayStatisticDataRes.ListDataObj> listDataObjs
                            = payData.carerOrderAddressTypeAscList;
                    final ArrayList<PayStatisticDataRes.ListDataObj> list
                            = new ArrayList<>();
                    if (TextUtils.equals("2", mType)) {
                        listDataObjs
                                = payData.carerOrderServiceDetailAscList;
                    } else if (TextUtils.equals("3", mType)) {
                        listDataObjs
                                = payData.carerOrderDeptNameAscList;
                    } else if (TextUtils.equals("4", mType)) {
                        listDataObjs
                                = payData.dataList;
                        // Type 4 also shows the current headcount from companyPersonData above the
                        // table.
                        mTvHire.setVisibility(View.VISIBLE);
                        PayStatisticDataRes.PayDataObjOri objOri = payData.companyPersonData;
                        mTvHire.setText("当前在职人数：" + objOri.totalSurplusPersonCount + "人");
                    } else if (TextUtils.equals("5", mType)) {
                        listDataObjs
                                = payData.carerOrderStaffWorkHoursAscList;
                    } else if (TextUtils.equals("6", mType)) {
                        listDataObjs
                                = payData.carerOrderStaffEvaluateAscList;
                        // Type 6 skips the grouping below. Its rows are sorted by totalCount,
                        // highest first, and copied straight into the table list; counts 3, 9, 5
                        // become 9, 5, 3. A null list leaves the table empty.
                        if (listDataObjs != null) {
                            Collections.sort(listDataObjs, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return ((PayStatisticDataRes.ListDataObj) o2).totalCount
                                            - ((PayStatisticDataRes.ListDataObj) o1).totalCount;
                                }
                            });
                            list.addAll(listDataObjs);
                        }
                    }

                    // For every other type, rows are regrouped by time. Distinct times are ordered
                    // with CommonUtils.compare_date2, then each time's rows are appended as one
                    // block, sorted by value with the highest first.
                    if (!TextUtils.equals("6", mType)) {
                        if (listDataObjs != null) {
                            ArrayList<String> list1 = new ArrayList<>();
                            // Collects each distinct time once. For times T1, T2, T1, the walk
                            // from the end yields T1, T2; their final order comes from the sort
                            // below, not from this walk.
                            for (int i = listDataObjs.size() - 1; i >= 0; i--) {
                                PayStatisticDataRes.ListDataObj listDataObj = listDataObjs.get(i);
                                if (!list1.contains(listDataObj.time)) {
                                    list1.add(listDataObj.time);
                                }
                            }
                            Collections.sort(list1, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    String str1 = (String) o1;
                                    String str2 = (String) o2;
                                    return CommonUtils.compare_date2(str1, str2);
                                }
                            });

                            // Each pass gathers one time's rows, also walking from the end. For
                            // times T1, T2, T1, the T1 block starts as [row 2, row 0], and the
                            // stable sort keeps that reversed order for equal values.
                            for (int i = 0; i < list1.size(); i++) {
                                String time = list1.get(i);
                                ArrayList<PayStatisticDataRes.ListDataObj> model = new ArrayList<>();
                                for (int j = listDataObjs.size() - 1; j >= 0; j--) {
                                    PayStatisticDataRes.ListDataObj listDataObj = listDataObjs.get(j);
                                    if (time.equals(listDataObj.time)) {
                                        model.add(listDataObj);
                                    }
                                }
                                Collections.sort(model, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        double total = 0;
                                        double total2 = 0;
                                        PayStatisticDataRes.ListDataObj dataObj1 = (PayStatisticDataRes.ListDataObj) o1;
                                        PayStatisticDataRes.ListDataObj dataObj2 = (PayStatisticDataRes.ListDataObj) o2;
                                        if (TextUtils.equals("5", mType)) {
                                            total=dataObj2.serviceMonth;
                                            total2=dataObj1.serviceMonth;
                                        }else {
                                            total=dataObj2.totalPayAmount - dataObj2.totalRefundAmount;
                                            total2=dataObj1.totalPayAmount - dataObj1.totalRefundAmount;
                                        }
                                        // Compares the second item's value with the first's,
                                        // so larger values come first. For example,
                                        // net 400 (pay 500, refund 100) sorts ahead of net 300
                                        // (pay 300, refund 0). Type 5 compares serviceMonth
                                        // instead.
                                        return Double.compare(total, total2);
                                    }
                                });
                                // addAll has already copied the rows into list, so clearing model
                                // afterwards does not remove them from the table.
                                list.addAll(model);
                                model.clear();
                            }
                        }
                    }

                    // A new adapter replaces the old one on every successful reply and receives
                    // the type code.
                    final ListRecyclerAdapterManagerDataPic adapter = new ListRecyclerAdapterManagerDataPic(list, getResources(), PayStatisticsLinePicActivity.this);
                    adapter.setType(mType);
                    mRcData.setAdapter(adapter);
                    ArrayList<String> timeList = payData.timeList;
                    // A null timeList keeps the previous labels; a non-null one, even an empty
                    // one, replaces them.
                    if (timeList != null) {
                        mXTimeList.clear();
                        mXTimeList.addAll(timeList);
                        Log.e("mXTimeList ", "" + mXTimeList.size());
                        Log.e("mXTimeList ", Json.obj2Json(mXTimeList));
                    }
                    // Other types keep whatever mNameList held, and a null source list also leaves
                    // it unchanged.
                    if (TextUtils.equals("1", mType)
                            || TextUtils.equals("2", mType)) {
                        ArrayList<String> serviceTypeNameList = payData.serviceTypeNameList;
                        if (serviceTypeNameList != null) {
                            mNameList.clear();
                            mNameList.addAll(serviceTypeNameList);
                            Log.e("mNameList ", "" + mNameList.size());
                            Log.e("mNameList ", Json.obj2Json(mNameList));
                        }
                    } else if (TextUtils.equals("3", mType)) {
                        ArrayList<String> staffNameList = payData.staffNameList;
                        if (staffNameList != null) {
                            mNameList.clear();
                            mNameList.addAll(staffNameList);
                            Log.e("mNameList ", "" + mNameList.size());
                            Log.e("mNameList ", Json.obj2Json(mNameList));
                        }
                    }
                } else {
                    // For types 4, 6, 7, 8 and 9, a non-zero code is dropped silently and the
                    // previous table stays. Other types show the server message.
                    if (TextUtils.equals("4", mType)
                            || TextUtils.equals("8", mType)
                            || TextUtils.equals("9", mType)
                            || TextUtils.equals("6", mType)
                            || TextUtils.equals("7", mType)) {
                    } else {
                        ToastUtile.showToast(obj.msg);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The dialog is shown after the request is dispatched, and both callbacks dismiss it.
        payDataManager.doRequest();
        dialogShow();
    }

    /**
     * Binds the views and listeners; it must run before onCreate's type switch touches these
     * views. The four filter rows use this activity as their click listener, and onClick(int)
     * below handles their ids.
     */
    private void initViews() {
        mViewDep = findViewById(R.id.view_dep);
        mRgContent = findViewById(R.id.rg_content);
        mRlDept = findViewById(R.id.rl_dep);
        mRlDept.setOnClickListener(this);
        mTvDep = (TextView) findViewById(R.id.tv_dep);
        mViewAddress = findViewById(R.id.view_address);
        mViewHire = findViewById(R.id.view_hire);
        mTvHire = (TextView) findViewById(R.id.tv_hire);
        mLineChar = (LineChart) findViewById(R.id.mLineChar);
        mLineChar.setOnChartValueSelectedListener(this);
        mRbDay = (RadioButton) findViewById(R.id.cb_day);
        mRbMonth = (RadioButton) findViewById(R.id.cb_month);
        mRbYear = (RadioButton) findViewById(R.id.cb_year);
        mRcData = findViewById(R.id.rc_data);
        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRlHos = findViewById(R.id.rl_hos);
        mRlServiceType = findViewById(R.id.rl_service_type);
        mRlAddressType = findViewById(R.id.rl_address_type);
        mRlHos.setOnClickListener(this);
        mRlServiceType.setOnClickListener(this);
        mRlAddressType.setOnClickListener(this);
        mTvHos = (TextView) findViewById(R.id.tv_hos);
        mTvAddressType = (TextView) findViewById(R.id.tv_address_type);
        mTvServiceType = (TextView) findViewById(R.id.tv_service_type);
        // A checked change can fire both for a button losing the check and for one gaining it.
        // Testing isChecked restricts the refetch to the newly chosen period, so a button being
        // unchecked sends no request.
        mRbDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
     * Opens a bottom popup for the tapped filter row; the choice comes back through onPopupBack.
     * Any other id goes to the base class.
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.rl_hos) {
            // mHosList holds only the placeholder, or nothing, until getHos succeeds with at least
            // one institution, so until then the row does nothing. With one institution the list
            // has two entries, and the popup still opens.
            if (mHosList.size() <= 1) {
                return;
            }
            PopupChooseStatus popupChooseStatus = new PopupChooseStatus(this);
            popupChooseStatus.setOnPopupBackListener(this);
            popupChooseStatus.setHos(mHosList);
            popupChooseStatus.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.rl_dep) {
            // Same guard for departments: a list holding at most the placeholder offers no
            // choices, so no popup opens.
            if (mDepList.size() <= 1) {
                return;
            }
            PopupChooseStatus popupChooseStatus = new PopupChooseStatus(this);
            popupChooseStatus.setOnPopupBackListener(this);
            popupChooseStatus.setDep(mDepList);
            popupChooseStatus.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.rl_address_type) {
            PopupChooseStatus popupChooseStatus = new PopupChooseStatus(this);
            popupChooseStatus.setOnPopupBackListener(this);
            popupChooseStatus.setAddressType();
            popupChooseStatus.showLocation(Gravity.BOTTOM);
        } else if (id == R.id.rl_service_type) {
            PopupChooseStatus popupChooseStatus = new PopupChooseStatus(this);
            popupChooseStatus.setOnPopupBackListener(this);
            popupChooseStatus.setServiceType();
            popupChooseStatus.showLocation(Gravity.BOTTOM);
        } else {
            super.onClick(id);
        }
    }

    /**
     * Applies a popup choice to its filter field and label, then calls getData to refetch.
     * super.onPopupBack runs afterwards for every type, including types not handled here.
     */
    @Override
    public void onPopupBack(int type, int index, Object o) {
        switch (type) {
            case PopupChooseStatus.POP_ADDRESS_TYPE:
                // 服务地址类型
                SexAndAgeHeightEvent event0 = (SexAndAgeHeightEvent) o;
                mTvAddressType.setText(event0.name);
                // Positions 0 and 1 map to "1" and "2", and position 2 clears the filter. Any
                // other position keeps the old value but still refetches.
                if (event0.position == 0) {
                    mAddressType = "1";
                } else if (event0.position == 1) {
                    mAddressType = "2";
                } else if (event0.position == 2) {
                    mAddressType = "";
                }
                getData();
                break;
            case PopupChooseStatus.POP_SERVICE_TYPE:
                // 服务类型
                SexAndAgeHeightEvent event = (SexAndAgeHeightEvent) o;
                mTvServiceType.setText(event.name);
                if (event.position == 0) {
                    mServiceType = "1";
                } else if (event.position == 1) {
                    mServiceType = "2";
                } else if (event.position == 2) {
                    mServiceType = "";
                }
                getData();
                break;
            case PopupChooseStatus.POP_HOS:
                // 医院
                SexAndAgeHeightEvent event1 = (SexAndAgeHeightEvent) o;
                mTvHos.setText(event1.name);
                // event1.position indexes mHosList directly, so this relies on the popup listing
                // mHosList in order. Position 0 is the placeholder, which has no id.
                InstitutionsRes.InstitutionsObj hos = mHosList.get(event1.position);
                String institutionId = hos.id;
                // isEmpty covers both a null id, as on the placeholder, and an empty one, and
                // turns either into the all filter "".
                if (TextUtils.isEmpty(institutionId)) {
                    mInstitutionId = "";
                } else {
                    mInstitutionId = institutionId;
                }
                getData();
                break;
            case PopupChooseStatus.POP_DEP:
                // 科室
                SexAndAgeHeightEvent event2 = (SexAndAgeHeightEvent) o;
                mTvDep.setText(event2.name);
                // Same mapping as for institutions: position 0 is the placeholder without an id,
                // which gives an empty department filter.
                DeptRes.DeptObj deptObj = mDepList.get(event2.position);
                String stdDeptId = deptObj.stdDeptId;
                if (TextUtils.isEmpty(stdDeptId)) {
                    mDepId = "";
                } else {
                    mDepId = stdDeptId;
                }
                getData();
                break;
        }
        super.onPopupBack(type, index, o);
    }

    /**
     * Builds a multi-line chart with one series per mChartDatas element. All series share the x
     * labels from mXTimeList, and the axes and legend are configured before the chart animates.
     */
    private void initLineChart2() {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < mChartDatas.size(); i++) {
            ArrayList<Entry> vals1 = new ArrayList<Entry>();
            PayStatisticDataRes.PayDataObj dataObj = mChartDatas.get(i);
            ArrayList<String> objList = new ArrayList<>();
            // Each type reads a different string list from each element. Every entry is parsed
            // with Float.parseFloat, so a non-numeric entry throws NumberFormatException and a
            // null one throws NullPointerException.
            if (TextUtils.equals("1", mType)) {
                objList = dataObj.serviceTypeCountList;
            } else if (TextUtils.equals("2", mType)) {
                objList = dataObj.orderCountList;
            } else if (TextUtils.equals("3", mType)) {
                objList = dataObj.staffWorkHourList;
            } else if (TextUtils.equals("4", mType)) {
                objList = dataObj.staffEvaluateList;
            } else if (TextUtils.equals("5", mType)) {
                setBarTvText(1, "查询护工和月嫂人员流动信息(按照月/年查询)");
            } else if (TextUtils.equals("6", mType)) {
                objList = dataObj.payAmountList;
            }else if (TextUtils.equals("7", mType)) {
                objList = dataObj.serviceCountList;
            }else if (TextUtils.equals("8", mType)) {
                objList = dataObj.deptIncomeList;
            }else if (TextUtils.equals("9", mType)) {
                objList = dataObj.deptCountList;
            }
            // Points use the list index as x, so the j-th value sits under mXTimeList's j-th
            // label; values "12" and "30" give points (0, 12) and (1, 30).
            for (int j = 0; j < objList.size(); j++) {
                vals1.add(new Entry(j, Float.parseFloat(objList.get(j))));
            }

            LineDataSet lineDataSet;
            // Types 3 and 4 label each line with the element's staffName. Other types take the
            // name at the same index in mNameList, which must have at least as many entries as
            // mChartDatas, or get throws IndexOutOfBoundsException.
            if (TextUtils.equals("3", mType) || TextUtils.equals("4", mType)) {
                //折线图的名字
                lineDataSet = new LineDataSet(vals1, dataObj.staffName);
            } else {
                lineDataSet = new LineDataSet(vals1, mNameList.get(i));
            }

            // The color comes from getColors by series index, so lines past the eleventh reuse the
            // first color.
            int colors = getColors(i);
            lineDataSet.setCircleColor(ContextCompat.getColor(this, colors));
            //定义折现的颜色
            lineDataSet.setColor(ContextCompat.getColor(this, colors));
            lineDataSet.setLineWidth(1.6f);
            lineDataSet.setDrawCircles(true);
            lineDataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSets.add(lineDataSet);
        }
        LineData data = new LineData(dataSets);
        mLineChar.setData(data);
        mLineChar.setDrawBorders(false);
        mLineChar.setBackgroundColor(ContextCompat.getColor(this, R.color.blue0f));//设置背景色
        mLineChar.setAlpha(1);//透明度
        mLineChar.setNoDataText("暂无数据");
        //这里是true就是显示线上面对应此点的数值，手动设置为true
        data.setDrawValues(true);

        XAxis xAxis = mLineChar.getXAxis();
        //设置x轴标签的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // interval 1
        // Shows at most 8 labels: 5 time labels give 5, and 20 give 8. The axis spans 0 to the
        // label count, one step past the last index.
        xAxis.setLabelCount(mXTimeList.size() < 8 ? mXTimeList.size() : 8, false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(mXTimeList.size());
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(45);
        xAxis.setAxisLineColor(getResources().getColor(R.color.pic_color_x));
        xAxis.setAxisLineWidth(2f);//设置x轴的宽度
        xAxis.setTextColor(getResources().getColor(R.color.white));
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // With no series there is nothing to label, so every tick's text is empty.
                if (mChartDatas.size() == 0) {
                    return "";
                }
                Log.e("value ", "" + value);
                Log.e("mXTimeList.size() ", "" + mXTimeList.size());
                //超出标签范围时返回第一个标签
                if (value >= mXTimeList.size()) {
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
        YAxis rightAxis = mLineChar.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(1f); // interval 1
        leftAxis.setLabelCount(6, false);
        // Both branches set the minimum to 0, so the left axis always starts at zero.
        if (Math.floor(0) != 0) {
            leftAxis.setAxisMinimum(0);
        } else {
            leftAxis.setAxisMinimum(0);
        }
        Log.e("mMax ",""+mMax);
        // A zero maximum is replaced by 100000 and written back to mMax, so later builds reuse
        // that value until getData zeroes it again.
        if (mMax==0){
            mMax=100000;
        }
        leftAxis.setAxisMaximum(mMax);

        leftAxis.setAxisLineColor(getResources().getColor(R.color.pic_color_y));
        leftAxis.setAxisLineWidth(2f);//设置y轴的宽度
        leftAxis.setTextColor(getResources().getColor(R.color.white));
        leftAxis.setGridColor(getResources().getColor(R.color.pic_color_y));
        // Types 3 and 4 keep the legend text but shrink its line form to zero size. Other types
        // get a horizontal, top-left legend in white, with mNeededHeight and mTextHeightMax
        // written directly as public Legend fields.
        if (TextUtils.equals("3", mType) || TextUtils.equals("4", mType)) {
            Legend l = mLineChar.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setFormSize(0f);
            l.setFormLineWidth(0f);
        } else {
            Legend l = mLineChar.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setFormSize(6f);
            l.setFormLineWidth(4f);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setTextColor(ContextCompat.getColor(this, R.color.white));
            l.setEnabled(true);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.mNeededHeight = 20f;
            l.mTextHeightMax = 20f;
            l.setXOffset(-30);
            l.setYOffset(0);
            l.setWordWrapEnabled(false);
            l.setDrawInside(false);

        }

        Description des = new Description();
        des.setEnabled(false);
        mLineChar.setDescription(des);
        mLineChar.animateY(3000);
        mLineChar.invalidate();
    }

    /**
     * Builds a single-series chart from the first element's payAmountList, filled underneath, plus
     * two straight reference lines. mChartDatas must hold at least one element, or get(0) throws.
     */
    private void initLineChart() {
        mLineChar.setDrawBorders(false);
        mLineChar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorf5));//设置背景色
        mLineChar.setAlpha(1);//透明度
        LineDataSet dataSet = getDataSet(0, mChartDatas.get(0).payAmountList);
        dataSet.setDrawFilled(true);


        // First reference line, horizontal at y = mMax from x = 0 to x = the point count; the
        // third Entry argument, 10, is stored as each entry's data object. mMax is read before the
        // zero-to-100000 swap below, so when mMax is 0 this line lies on the x axis.
        List<Entry> yVals2 = new ArrayList<Entry>();
        yVals2.add(new Entry(0, mMax, 10));
        yVals2.add(new Entry(mChartDatas.get(0).payAmountList.size(), mMax, 10));
        LineDataSet lineDataSet2 = new LineDataSet(yVals2, "label");
        lineDataSet2.setLineWidth(2f);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawFilled(false);
        lineDataSet2.setColor(ContextCompat.getColor(this, R.color.green_0a));//定义折现的颜色


        // Second line, rising from (0, 60) to (point count, mMax); with 12 points and mMax 500 it
        // ends at (12, 500).
        List<Entry> yVals3 = new ArrayList<Entry>();
        yVals3.add(new Entry(0, 60, 255));
        yVals3.add(new Entry(mChartDatas.get(0).payAmountList.size(), mMax, 255));
        LineDataSet lineDataSet3 = new LineDataSet(yVals3, "label");
        lineDataSet3.setDrawCircles(false);
        lineDataSet3.setLineWidth(2f);
        lineDataSet3.setFillColor(ContextCompat.getColor(this, R.color.colorf5));
        lineDataSet3.setDrawFilled(false);
        lineDataSet3.setColor(ContextCompat.getColor(this, R.color.green_0a));//定义折现的颜色

        // 每条 LineDataSet 代表了 1条折线(1组Y轴数据)

        LineData data = new LineData(dataSet, lineDataSet2, lineDataSet3);

        mLineChar.setNoDataText("暂无数据");
        //这里是true就是显示线上面对应此点的数值，手动设置为true
        data.setDrawValues(true);

        XAxis xAxis = mLineChar.getXAxis();
        //设置x轴标签的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f); // interval 1
        // Unlike initLineChart2, this always requests 8 labels, however many times there are.
        xAxis.setLabelCount(8, false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(mXTimeList.size());
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(45);
        xAxis.setAxisLineColor(getResources().getColor(R.color.blue0f));
        xAxis.setAxisLineWidth(2f);//设置x轴的宽度
        xAxis.setTextColor(getResources().getColor(R.color.black88));
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (mChartDatas.size() == 0) {
                    return "";
                }
                Log.e("value ", "" + value);
                Log.e("mXTimeList.size() ", "" + mXTimeList.size());
                //超出标签范围时返回第一个标签
                if (value >= mXTimeList.size()) {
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
        YAxis rightAxis = mLineChar.getAxisRight();
        rightAxis.setEnabled(false);

        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularity(1f); // interval 1
        leftAxis.setLabelCount(6, false);
        if (Math.floor(0) != 0) {
            leftAxis.setAxisMinimum(0);
        } else {
            leftAxis.setAxisMinimum(0);
        }
        Log.e("mMax ",""+mMax);
        if (mMax==0){
            mMax=100000;
        }
        leftAxis.setAxisMaximum(mMax);

        leftAxis.setAxisLineColor(getResources().getColor(R.color.blue0f));
        leftAxis.setAxisLineWidth(2f);//设置y轴的宽度
        leftAxis.setTextColor(getResources().getColor(R.color.black88));
        leftAxis.setGridColor(getResources().getColor(R.color.black_a9));

        // setCustom with an empty list gives the legend no entries, so no legend items appear
        // despite the form settings.
        Legend l = mLineChar.getLegend();
        ArrayList<LegendEntry> legends = new ArrayList<>();
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(14f);
        l.setFormLineWidth(9f);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextColor(ContextCompat.getColor(this, R.color.black88));
        l.setEnabled(true);
        l.setCustom(legends);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.mNeededHeight = 20f;
        l.mTextHeightMax = 20f;

        Description des = new Description();
        des.setEnabled(false);
        mLineChar.setDescription(des);

        // The marker is bound to this chart and set before the data.
        MyMarkViewPic markerView = new MyMarkViewPic(this, R.layout.item_manager_pic_markview);
        markerView.setChartView(mLineChar);
        mLineChar.setMarker(markerView);
        // Here data is set last, after the axis and legend setup, whereas initLineChart2 sets it
        // first.
        mLineChar.setData(data);
        mLineChar.animateY(3000);
        mLineChar.invalidate();
    }

    /**
     * Turns numeric strings into one line: x is the index, y is the parsed value, and the original
     * string is kept as the entry's data. yIndex 0 and 3 to 5 give pic_color1, 1 gives pic_color2,
     * 2 gives pic_color3, and any other index keeps black33.
     */
    @NonNull
    private LineDataSet getDataSet(int yIndex, final ArrayList<String> objList) {
        List<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < objList.size(); i++) {
            float val = Float.parseFloat(objList.get(i));
            yVals.add(new Entry(i, val, objList.get(i)));
        }

        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        int colors = R.color.black33;
        switch (yIndex) {
            case 0:
                colors = R.color.pic_color1;
                break;
            case 1:
                colors = R.color.pic_color2;
                break;
            case 2:
                colors = R.color.pic_color3;
                break;
            case 3:
                colors = R.color.pic_color1;
                break;
            case 4:
                colors = R.color.pic_color1;
                break;
            case 5:
                colors = R.color.pic_color1;
                break;
        }
        lineDataSet.setCircleColor(ContextCompat.getColor(this, colors));
        //定义折现的颜色
        lineDataSet.setColor(ContextCompat.getColor(this, colors));
        lineDataSet.setLineWidth(1.6f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        return lineDataSet;
    }

    /**
     * Maps a series index to a color resource: 0 to 10 give pic_color1 to pic_color11 in order,
     * and any other index, including a negative one, falls back to pic_color1.
     */
    public int getColors(int i) {
        int color;
        int colors = R.color.pic_color1;
        switch (i) {
            case 0:
                color = colors;
                break;
            case 1:
                color = R.color.pic_color2;
                break;
            case 2:
                color = R.color.pic_color3;
                break;
            case 3:
                color = R.color.pic_color4;
                break;
            case 4:
                color = R.color.pic_color5;
                break;
            case 5:
                color = R.color.pic_color6;
                break;
            case 6:
                color = R.color.pic_color7;
                break;
            case 7:
                color = R.color.pic_color8;
                break;
            case 8:
                color = R.color.pic_color9;
                break;
            case 9:
                color = R.color.pic_color10;
                break;
            case 10:
                color = R.color.pic_color11;
                break;
            default:
                color = colors;
                break;
        }
        return color;
    }

    /**
     * Copies the strings into an array; the "" + concatenation turns a null element into the text
     * "null".
     */
    private String[] yValuesProcess(ArrayList<String> objList) {
        String[] values = new String[objList.size()];
        for (int i = 0; i < objList.size(); i++) {
            values[i] = "" + objList.get(i);
        }
        return values;
    }

    /**
     * Returns a new array copied from mXTimeList on each call; the x-axis formatters call it once
     * per label.
     */
    private String[] xValuesProcess() {
        String[] times = new String[mXTimeList.size()];
        for (int i = 0; i < mXTimeList.size(); i++) {
            times[i] = mXTimeList.get(i);
        }
        return times;
    }

    /**
     * Required by OnChartValueSelectedListener, which initViews registers; tapping a point
     * triggers no action here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    /**
     * Also required by that listener; clearing a selection does nothing.
     */
    @Override
    public void onNothingSelected() {

    }
}
