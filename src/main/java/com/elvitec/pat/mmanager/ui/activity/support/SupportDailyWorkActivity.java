/*
 * Shows the daily work reports for one order, whose id arrives as the "arg0" extra. A horizontal
 * strip lists the days returned by GetDailyWorkListManager, and the vertical list shows the work
 * entries of the selected day. Both lists are activity-owned ArrayLists that are refilled in
 * place, with their adapters notified afterwards. onCreate must create both adapters before
 * getData runs, because the response handler and date clicks call setDailyData, which notifies the
 * work adapter. The bar's option button opens SupportSubmitActivity for the chosen day, and any
 * RefreshDataEvent reloads the data.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.GetDailyWorkListManager;
import com.elvitec.pat.mmanager.net.res.GetOrderDetailsRes;
import com.elvitec.pat.mmanager.net.res.support.GetDailyWorkListRes;
import com.elvitec.pat.mmanager.ui.adapter.support.ListRecyclerAdapterSupportDailyDate;
import com.elvitec.pat.mmanager.ui.adapter.support.ListRecyclerAdapterSupportDailyWork;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportDailyWorkActivity extends MBaseNormalBar {
    private String mOrderId;
    private View mTvNone;
    private RecyclerView mRcData;
    private RecyclerView mRcDate;
    private LinearLayoutManager mLayout;
    /**
     * Holds the entries of the selected day only. setDailyData clears and refills it, and the
     * field is never reassigned.
     */
    ArrayList<GetOrderDetailsRes.SupportDailyWorkObj> mWorkList = new ArrayList<>();
    private ListRecyclerAdapterSupportDailyWork mAdapterSupportDailyWork;

    /**
     * One element per day from the server, so an index here is the same as a position in the date
     * adapter, which option() and setDailyData rely on.
     */
    public ArrayList<GetDailyWorkListRes.GetDailyWorkListObj> mDateList = new ArrayList<>();
    private ListRecyclerAdapterSupportDailyDate mAdapterDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_daily_work);
        setBarColor();
        setBarBack();
        setBarTvText(1, "日常工作汇报");
        setBarTvText(2, "提交信息");

        // 传过来的orderId
        mOrderId = getStringExtra("arg0");
        mTvNone = findViewById(R.id.tv_none);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcDate = (RecyclerView) findViewById(R.id.rc_date);
        mLayout = new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcDate.setLayoutManager(layoutManager);
        mAdapterDate = new ListRecyclerAdapterSupportDailyDate(mDateList, getResources(), this, mRcDate);
        mRcDate.setAdapter(mAdapterDate);
        // A tap first loads that day's entries, then moves the highlight, so the list and the
        // highlighted date always change together.
        mAdapterDate.addOnRecyclerItemClickListener(new ListRecyclerAdapterSupportDailyDate.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                setDailyData(position);
                mAdapterDate.setChoosedPosition(position);
            }
        });

        Log.e("mBean ", Json.obj2Json(mWorkList));
        // mWorkList is set at declaration, so this branch always runs and the adapter exists before
        // setDailyData() calls notifyDataSetChanged() on it.
        if (mWorkList != null) {
            mRcData.setVisibility(View.VISIBLE);
            mTvNone.setVisibility(View.GONE);
            mAdapterSupportDailyWork = new ListRecyclerAdapterSupportDailyWork(mWorkList, getResources(), this);
            mRcData.setAdapter(mAdapterSupportDailyWork);
            mRcData.scrollToPosition(0);
        } else {
            mTvNone.setVisibility(View.VISIBLE);
            mRcData.setVisibility(View.GONE);
        }

        getData();
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the day list for mOrderId. Success replaces mDateList and, when it is non-empty,
     * selects day 0. A failure only closes the dialog, with no message.
     */
    private void getData() {
        GetDailyWorkListManager manager = new GetDailyWorkListManager(this);
        manager.getReq().orderId = mOrderId;
        manager.doRequest();
        manager.setOnResultBackListener(new GetDailyWorkListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                GetDailyWorkListRes res = (GetDailyWorkListRes) o;
                if (res.code == 0) {
                    ArrayList<GetDailyWorkListRes.GetDailyWorkListObj> objs = res.obj;
                    // A code-0 response whose obj is null leaves both lists as they were.
                    if (objs != null) {
                        mDateList.clear();
                        mDateList.addAll(objs);
                        mAdapterDate.notifyDataSetChanged();
                        // For example, three returned days lead to day 0's entries being shown and
                        // day 0 being highlighted. An empty result leaves the work list showing
                        // its previous contents.
                        if (mDateList.size() > 0) {
                            setDailyData(0);
                            mAdapterDate.setChoosedPosition(0);
                        }
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
            }
        });
        dialogShow();
    }

    /**
     * Submits a report for the highlighted day. With no days loaded there is no date to pass, so
     * nothing opens.
     */
    @Override
    protected void option() {
        if (mDateList.isEmpty()) {
            return;
        }
        String bgTime = mDateList.get(mAdapterDate.getChoosedPosition()).time;
        // When compare_date of the chosen time against the current time returns 2, an empty time
        // string is passed instead of the day's time.
        if (CommonUtils.compare_date(bgTime, CommonUtils.getCurrentTime())==2){
            bgTime = "";
        }
        // The order id is concatenated with "" so that the array gets the text null rather than a
        // null element if no id was passed.
        ActivityUtile.startActivity(SupportSubmitActivity.class, new String[]{mOrderId+"",bgTime});
    }

    /**
     * Three cases: dataFlag set with a list shows those entries, and a cleared flag empties the
     * list and shows the "none" view. A set flag with a null list changes nothing, so the previous
     * day's entries stay visible.
     */
    private void setDailyData(int position) {
        GetDailyWorkListRes.GetDailyWorkListObj child = mDateList.get(position);
        if (child.dataFlag) {
            ArrayList<GetOrderDetailsRes.SupportDailyWorkObj> objs = child.list;
            if (objs != null) {
                mWorkList.clear();
                mWorkList.addAll(objs);
                mAdapterSupportDailyWork.notifyDataSetChanged();
                mRcData.setVisibility(View.VISIBLE);
                mTvNone.setVisibility(View.GONE);
            }
        } else {
            mWorkList.clear();
            mAdapterSupportDailyWork.notifyDataSetChanged();
            mTvNone.setVisibility(View.VISIBLE);
            mRcData.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the EventBus subscription made in onCreate, so events stop reaching a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mAdapterSupportDailyWork.onDestroy();
    }

    /**
     * Runs on the main thread because getData shows a dialog and its results update the views.
     * Each posted RefreshDataEvent triggers a full reload of days and entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent event) {
        getData();
    }
}
