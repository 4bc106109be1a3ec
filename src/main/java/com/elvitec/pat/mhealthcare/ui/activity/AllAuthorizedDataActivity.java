/*
 * Shows the data owners whose health data the current user may view, and lets the user open an
 * owner's device data or cancel that authorization. onCreate reads the mode from "arg0", sets up
 * the list and registers on the EventBus. getData then builds the query from either the nurse
 * profile (mode "2") or the logged-in user, and refills the shared mAllOthers list that the
 * adapter reads. A successful disassociation posts a MyRefreshBean, which this activity receives
 * in onBack and answers by calling getData again, so the list reloads after each cancellation.
 */
package com.elvitec.pat.mhealthcare.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.authorize.DissassociateAuthorizeManager;
import com.elvitec.pat.mhealthcare.net.manager.authorize.SearchAllDataManager;
import com.elvitec.pat.mhealthcare.net.req.MyDeviceReq;
import com.elvitec.pat.mhealthcare.net.req.authorize.SubmitApplicationReq;
import com.elvitec.pat.mhealthcare.ui.activity.authorize.AuthorizeDataQueryActivity;
import com.elvitec.pat.mhealthcare.ui.adapter.authorize.ListRecyclerAdapterOtherAuthorized1;
import com.elvitec.pat.mhealthcare.ui.bean.MyRefreshBean;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.authorize.SearchPersonRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllAuthorizedDataActivity extends MBaseNormalBar {

    private RecyclerView mRcData;
    private View mRvNurseNone;
    /**
     * Mode from "arg0": "2" sends the nurse id and calls nurseCheck, while any other value,
     * including null, sends the logged-in user's id.
     */
    private String mType;
    private AuthorizeDataQueryActivity mActivity;
    private DissassociateAuthorizeManager mDissassociateManager;
    private ListRecyclerAdapterOtherAuthorized1 mAdapter;
    private SearchAllDataManager mSearchManager;
    /**
     * The adapter is given this list once, so it is cleared and refilled in place rather than
     * replaced; that is why notifyDataSetChanged on the existing adapter is enough to show new
     * rows.
     */
    private ArrayList<SearchAllDataRes.AllDataRes2> mAllOthers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getStringExtra("arg0");
        setContentView(R.layout.activity_all_authorized_data);
        setBarColor();
        setBarBack();
        setBarTvText(1, "健康数据查看");
        mRcData = findViewById(R.id.rc_data);
        mRvNurseNone = findViewById(R.id.rv_nurse_none);

        mRcData.setLayoutManager(new LinearLayoutManager(this));
        // Registered before the first request so that a MyRefreshBean posted by a disassociation
        // made on this screen reaches onBack.
        EventBus.getDefault().register(this);
        getData();
    }

    /**
     * Creates one SearchAllDataManager lazily and reuses it, overwriting the same request object
     * and replacing its result listener on every call, including reloads triggered from onBack.
     */
    private void getData() {
        if (mSearchManager == null) {
            mSearchManager = new SearchAllDataManager(this);
        }
        MyDeviceReq req = mSearchManager.getReq();
        if (TextUtils.equals("2", mType)) {
            // Nurse mode uses the nurse id as both the document id and the login user id; the else
            // branch does the same with the logged-in user's id.
            req.setDocId(application.getNurseInfo().getId());
            req.setLoginUserId(application.getNurseInfo().getId());
            mSearchManager.nurseCheck();
        } else {
            req.setLoginUserId(application.getUser_2().id);
            req.setDocId(application.getUser_2().id);
        }

        Log.e("req ", req.toString());
        Log.e("req s", req.service);

        mSearchManager.setOnResultBackListener(new SearchAllDataManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object obj) {
                dialogDismiss();
                SearchAllDataRes res = (SearchAllDataRes) obj;
                if (res.getCode() == 0) {
                    ArrayList<SearchAllDataRes.AllDataRes2> others = res.getObj().usings.owners;
                    // When the response has no owners list, the previous rows stay on screen
                    // rather than being cleared.
                    if (others != null) {
                        mAllOthers.clear();
                        mAllOthers.addAll(others);
                    }
                    // The adapter and its click listener are built only on the first successful
                    // load; later loads just notify the existing adapter.
                    if (mAdapter == null) {
                        mAdapter = new ListRecyclerAdapterOtherAuthorized1(mAllOthers, getResources(), AllAuthorizedDataActivity.this);
                        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterOtherAuthorized1.OnRecyclerItemClickListener() {
                            @Override
                            public void onCheckData(SearchAllDataRes.AllDataRes bean) {
                                String type = bean.typeKey;
                                // Only these two type keys open HealthcareActivity, passing mode
                                // "1" for blood pressure or "2" for the bracelet; any other key
                                // does nothing.
                                if (TextUtils.equals("BLOOD_PRESSURE", type)) {
                                    ActivityUtile.startActivity(HealthcareActivity.class, bean, "1");
                                } else if (TextUtils.equals("BRACELET", type)) {
                                    ActivityUtile.startActivity(HealthcareActivity.class, bean, "2");
                                }
                            }

                            @Override
                            public void onDisassociate(SearchAllDataRes.AllDataRes bean) {
                                // One disassociate manager is reused, and its request fields are
                                // overwritten from the tapped entry before each send.
                                if (mDissassociateManager == null) {
                                    mDissassociateManager = new DissassociateAuthorizeManager(AllAuthorizedDataActivity.this);
                                }
                                SubmitApplicationReq req1 = mDissassociateManager.getReq();
                                req1.id = bean.id;
                                req1.deviceTypeId = bean.deviceTypeId;
                                req1.applyUserId = bean.applyUserId;
                                req1.grantUserId = bean.grantUserId;

                                // Called before the listener is set and the request is sent, on
                                // every disassociation.
                                mDissassociateManager.setCancelCheck();
                                mDissassociateManager.setOnResultBackListener(new DissassociateAuthorizeManager.OnResultBackListener() {
                                    @Override
                                    public void onSuccessed(Object obj) {
                                        dialogDismiss();
                                        SearchPersonRes res = (SearchPersonRes) obj;
                                        ToastUtile.showToast(res.getMsg());
                                        if (res.getCode() == 0) {
                                            // Only a zero code posts the refresh event, which
                                            // makes onBack reload the list; other codes just show
                                            // the server message.
                                            EventBus.getDefault().post(new MyRefreshBean());
                                        }
                                    }

                                    @Override
                                    public void onFailed(String o) {
                                        dialogDismiss();
                                        ToastUtile.showToast(o);
                                    }
                                });
                                // Both callbacks dismiss this loading dialog, whether the request
                                // succeeds or fails.
                                dialogShow();
                                mDissassociateManager.doRequest();
                            }
                        });
                        mRcData.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                dialogDismiss();
                ToastUtile.showToast(msg);
            }
        });
        dialogShow();
        mSearchManager.doRequest();
    }

    /**
     * Delivered on the main thread because getData shows a dialog and later updates the list's
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MyRefreshBean bean) {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
