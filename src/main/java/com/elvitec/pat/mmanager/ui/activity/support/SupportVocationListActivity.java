/*
 * Shows the logged-in support worker's leave requests and lets them cancel or edit one, or apply
 * for a new one. getData() requests the list for the staff id and replaces mList in place, and the
 * adapter shares that list by reference. Cancelling asks for confirmation, then sends
 * CancelVocationManager with the item's id. On code 0 it posts RefreshDataEvent2, which this
 * activity receives through its own subscription and answers with a fresh getData() call. Editing
 * opens AddVocationActivity with the selected item, while the bar option opens it without one.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.CancelVocationManager;
import com.elvitec.pat.mmanager.net.manager.support.SupportVocationManager;
import com.elvitec.pat.mmanager.net.res.support.GetVocationTypeRes;
import com.elvitec.pat.mmanager.net.res.support.SupportVoListRes;
import com.elvitec.pat.mmanager.ui.adapter.support.ListRecyclerAdapterVocation;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent2;

import java.util.ArrayList;

import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 护工请假列表
 */
public class SupportVocationListActivity extends MBaseNormalBar {
    private RecyclerView mRcVo;
    private ListRecyclerAdapterVocation mAdapter;
    /**
     * Passed by reference to the adapter, so getData() clears and refills it and then notifies.
     */
    ArrayList<SupportVoListRes.SupportVoObj> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_vocation_list);
        setBarColor();
        setBarBack();
        setBarTvText(1, "请假列表");
        // Right-hand bar button; tapping it calls option().
        setBarTvText(2, "申请");
        mRcVo = findViewById(R.id.rc_vo);
        mRcVo.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ListRecyclerAdapterVocation(mList, getResources(), this);
        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterVocation.OnRecyclerItemClickListener() {
            @Override
            public void onItemClicked(int position) {

            }

            @Override
            public void onDelete(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SupportVocationListActivity.this);
                builder.setMessage("您确定要取消此请假申请吗？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消请假
                        CancelVocationManager manager = new CancelVocationManager(SupportVocationListActivity.this);
                        // The item is read from mList when "是" is pressed, using the position
                        // captured when delete was tapped.
                        SupportVoListRes.SupportVoObj vo = mList.get(position);
                        manager.getReq().leaveId = vo.id;
                        manager.setOnResultBackListener(new CancelVocationManager.OnResultBackListener() {
                            @Override
                            public void onSuccessed(Object data) {
                                dialogDismiss();
                                GetVocationTypeRes typeRes = (GetVocationTypeRes) data;
                                ToastUtile.showToast(typeRes.msg);
                                if (typeRes.code == 0) {
                                    // The list is not reloaded directly; this event reaches onBack
                                    // below while the activity is registered.
                                    EventBus.getDefault().post(new RefreshDataEvent2());
                                }
                            }

                            @Override
                            public void onFailed(String error) {
                                dialogDismiss();
                                ToastUtile.showToast(error);
                            }
                        });
                        manager.doRequest();
                        dialogShow();
                    }
                });
                builder.setNegativeButton("否", null);
                builder.show();
            }

            @Override
            public void onChange(int position) {
                // Passes the selected leave object so AddVocationActivity opens with that request.
                ActivityUtile.startActivity(AddVocationActivity.class, mList.get(position));
            }
        });
        mRcVo.setAdapter(mAdapter);
        getData();
        // Registered after the first getData() call; later reloads come only through
        // RefreshDataEvent2.
        EventBus.getDefault().register(this);
    }

    private void getData() {
        SupportVocationManager manager = new SupportVocationManager(this);
        // Without staff info it returns before the request, so no progress dialog is shown.
        SupportLoginRes.SupportStaffObj userInfo = application.getSupportInfo();
        if (userInfo == null) return;
        manager.getReq().staffId = userInfo.id;
        manager.setOnResultBackListener(new SupportVocationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                SupportVoListRes res = (SupportVoListRes) data;
                // A non-zero code shows nothing and leaves the list as it was.
                if (res.code == 0) {
                    ArrayList<SupportVoListRes.SupportVoObj> addList = res.list;
                    // A null list keeps the old items, but the adapter is still notified.
                    if (addList != null) {
                        mList.clear();
                        mList.addAll(addList);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        manager.doRequest();
        dialogShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(AddVocationActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshDataEvent2 event) {
        // Each RefreshDataEvent2 received on the main thread triggers a full reload.
        getData();
    }
}
