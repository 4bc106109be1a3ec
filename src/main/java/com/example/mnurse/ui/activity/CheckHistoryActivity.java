/*
 * Shows the check history of the patient whose ID number arrives in the "arg0" extra. onCreate
 * sets up the list, puts that ID into the manager's request, registers the result listener, then
 * sends the request and shows a loading dialog. A result with code 0 and a non-empty list is bound
 * to a ListRecyclerAdapterCheckHistory. An empty list, a non-zero code or a failed request hides
 * the list and shows the empty-state view instead, and the last two also toast a message.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.CheckPatientHistoryManager;
import com.example.mnurse.net.req.nurse.CheckPatientHistoryReq;
import com.example.mnurse.net.res.nurse.CheckPatientHistoryRes;
import com.example.mnurse.ui.adapter.ListRecyclerAdapterCheckHistory;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

public class CheckHistoryActivity extends MBaseNormalBar {
    /**
     * Starts empty and is replaced by the "arg0" extra in onCreate before it is used in the
     * request.
     */
    private String mIdNumber = "";
    private RecyclerView mRcData;
    private CheckPatientHistoryManager mManager;
    private View mRvNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_history);
        setBarColor();
        setBarBack();
        setBarTvText(1,"历史记录");
        mIdNumber = getStringExtra("arg0");

        mRcData = findViewById(R.id.rc_data);
        mRvNone = findViewById(R.id.rv_nurse_none);
        mRcData.setLayoutManager(new LinearLayoutManager(this));

        // The manager is created only once, so its request object is reused if this code runs
        // again.
        if (mManager==null){
            mManager = new CheckPatientHistoryManager(this);
        }
        CheckPatientHistoryReq req = mManager.getReq();
        req.setPatientIdNumber(mIdNumber);
        Log.e("req ",req.toString());


        // The listener is attached before doRequest so a fast response still finds a handler.
        mManager.setOnResultBackListener(new CheckPatientHistoryManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                CheckPatientHistoryRes res = (CheckPatientHistoryRes) data;
                // Code 0 means success; within it a null or empty list still falls through to the
                // empty view.
                if (res.getCode()==0){
                    ArrayList<CheckPatientHistoryRes.CheckPatientHistoryDetail> list = res.getList();
                    if (list!=null && list.size()>0){
                        ListRecyclerAdapterCheckHistory adapter = new ListRecyclerAdapterCheckHistory(list,getResources(),CheckHistoryActivity.this);
                        mRcData.setAdapter(adapter);
                    }else {
                        mRcData.setVisibility(View.GONE);
                        mRvNone.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtile.showToast(res.getMsg());
                    mRcData.setVisibility(View.GONE);
                    mRvNone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
                mRcData.setVisibility(View.GONE);
                mRvNone.setVisibility(View.VISIBLE);
            }
        });
        mManager.doRequest();
        // Every callback branch calls dialogDismiss, so the dialog shown here always closes
        // whether the request succeeds or fails.
        dialogShow();
    }

}
