/*
 * Lists the work orders assigned to the logged-in support staff member. onCreate attaches the
 * adapter and its click listener first, so the list shows empty until data arrives. If cached
 * staff info exists, GetSupportOrderManager is requested with the staff id, and on code 0 the
 * response's carerOrderList replaces mOrderList before the adapter is notified. Tapping a row
 * opens SupportOrderDetailsActivity, and its finish action opens SupportDailyWorkActivity, each
 * given the order id. The data loads once, in onCreate.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.GetSupportOrderManager;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.ui.adapter.support.ListRecyclerAdapterSupportOrder;

import java.util.ArrayList;

import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class SupportOrderListActivity extends MBaseNormalBar {
    private RecyclerView mRcData;
    /**
     * Refilled in place rather than replaced, so the adapter built from it sees each new result
     * once notified.
     */
    ArrayList<GetOrderListRes.GetOrderObj> mOrderList = new ArrayList<>();
    private ListRecyclerAdapterSupportOrder mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_order_list);
        setBarColor();
        setBarBack();
        setBarTvText(1, "工作记录");

        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListRecyclerAdapterSupportOrder(mOrderList, getResources(), this);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterSupportOrder.OnRecyclerItemClickListener() {
            @Override
            public void onItemClicked(int position, GetOrderListRes.GetOrderObj child) {
                ActivityUtile.startActivity(SupportOrderDetailsActivity.class, new String[]{child.id});
            }

            @Override
            public void onFinishClicked(int position, GetOrderListRes.GetOrderObj child) {
                ActivityUtile.startActivity(SupportDailyWorkActivity.class, new String[]{child.id});
            }
        });
        mRcData.setAdapter(mAdapter);

        SupportLoginRes.SupportStaffObj info = application.getSupportInfo();
        // Without cached staff info, no request is sent and no message is shown, so the list stays
        // empty.
        if (info == null) return;
        GetSupportOrderManager nm = new GetSupportOrderManager(this);
        nm.getReq().staffId = info.id;
        nm.setOnResultBackListener(new GetSupportOrderManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseResObj) {
                dialogDismiss();
                GetOrderListRes res = (GetOrderListRes) baseResObj;
                if (res.code == 0) {
                    GetOrderListRes.GetOrderListObj obj = res.obj;
                    // A code-0 response with no obj, or with a null carerOrderList, leaves the
                    // current list untouched.
                    if (obj == null) return;
                    ArrayList<GetOrderListRes.GetOrderObj> objs = obj.carerOrderList;
                    if (objs != null) {
                        mOrderList.clear();
                        mOrderList.addAll(objs);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                ToastUtile.showToast(errMsg);
            }
        });
        nm.doRequest();
        dialogShow();
    }

}
