/*
 * Shows the management plans of one member and opens a plan's detail screen when it is tapped. The
 * member id arrives as the "arg0" string extra and is set on a single GetManagementPlanManager
 * request in onCreate. Its callback replaces mAllList with the returned plans and switches between
 * the list and the empty view. There is no paging: the whole list comes from that one request,
 * made once each time the screen is created.
 */
package com.elvitec.pat.mhealthcare.ui.activity.health_control;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.health_control.GetManagementPlanManager;
import com.elvitec.pat.mhealthcare.net.res.health_control.GetManagementPlanRes;
import com.elvitec.pat.mhealthcare.ui.adapter.health_control.ListRecyclerAdapterGetHealthPlan;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class HealthManagementPlanActivity extends MBaseNormalBar{


    private RecyclerView mRcData;
    private LinearLayoutManager mLayout;
    private int mPage = 1;
    /**
     * Plans from the last successful response. The adapter shows them, and the click handler reads
     * them by position.
     */
    ArrayList<GetManagementPlanRes.GetManagementPlanDetail> mAllList = new ArrayList<>();
    private boolean mLastPage;
    private ListRecyclerAdapterGetHealthPlan mAdapter;
    private View mRvNONE;
    /**
     * Member id from the launching screen, sent as memberId in the request.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_health_management_plan);
        setBarColor();
        setBarBack();
        setBarTvText(1,"管理方案");

        mRcData=(RecyclerView)findViewById(R.id.rc_data);
        mLayout=new LinearLayoutManager(this);
        mRcData.setLayoutManager(mLayout);
        mRvNONE=findViewById(R.id.rv_none);

        mId = getStringExtra("arg0");
        mAdapter= new ListRecyclerAdapterGetHealthPlan(mAllList,getResources(),this);
        mRcData.setAdapter(mAdapter);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterGetHealthPlan.OnRecyclerItemClickListener() {
            @Override
            public void onClicked(int position) {
                // The whole plan object is handed to the detail screen, which displays it without
                // making another request.
                ActivityUtile.startActivity(ManagementPlanDetailActivity.class,mAllList.get(position));
            }
        });

        GetManagementPlanManager managementPlanManager=new GetManagementPlanManager(this);
        managementPlanManager.getReq().memberId = mId;
        managementPlanManager.setOnResultBackListener(new GetManagementPlanManager.OnResultBackListener(){
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                GetManagementPlanRes getManagementPlanRes = (GetManagementPlanRes) o;
                if(getManagementPlanRes.code==0){
                    ArrayList<GetManagementPlanRes.GetManagementPlanDetail> list = getManagementPlanRes.list;
                    if(list!=null &&list.size() > 0){
                        mRcData.setVisibility(View.VISIBLE);
                        mRvNONE.setVisibility(View.GONE);

                        // The list is cleared before adding, so it always mirrors the latest
                        // response.
                        mAllList.clear();
                        mAllList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // A null or empty list shows the empty view and leaves any earlier rows in
                        // mAllList.
                        mRcData.setVisibility(View.GONE);
                        mRvNONE.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A non-zero code only shows the server message; the list and views stay as
                    // they were.
                    ToastUtile.showToast(getManagementPlanRes.msg);
                }

            }

            @Override
            public void onFailed(String err) {
                dialogDismiss();
                ToastUtile.showToast(err);
            }
        });
        // The loading dialog is dismissed by both callbacks, whether the request succeeds or
        // fails.
        dialogShow();
        managementPlanManager.doRequest();




    }
}
