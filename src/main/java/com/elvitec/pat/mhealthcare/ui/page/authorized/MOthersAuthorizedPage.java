/*
 * Shows the data types other users have authorized to the current user, and lets the user open the
 * monitoring view for one or give it up. Like the mine page, it registers on the default EventBus
 * in initViews, loads through getData, and refills mAllOthers from the owners part of the same
 * search response. Revoking here sends the request right away without a confirmation dialog. A
 * successful result posts MyRefreshBean so both pages reload via onBack, and onDestory unregisters
 * the page.
 */
package com.elvitec.pat.mhealthcare.ui.page.authorized;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.authorize.DissassociateAuthorizeManager;
import com.elvitec.pat.mhealthcare.net.manager.authorize.SearchAllDataManager;
import com.elvitec.pat.mhealthcare.net.req.authorize.SubmitApplicationReq;
import com.elvitec.pat.mhealthcare.ui.activity.HealthcareActivity;
import com.elvitec.pat.mhealthcare.ui.activity.authorize.AuthorizeDataQueryActivity;
import com.elvitec.pat.mhealthcare.ui.adapter.authorize.ListRecyclerAdapterOtherAuthorized1;
import com.elvitec.pat.mhealthcare.ui.bean.MyRefreshBean;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.authorize.SearchPersonRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MOthersAuthorizedPage extends MBaseViewPage implements View.OnClickListener {

    private RecyclerView mRcData;
    private AuthorizeDataQueryActivity mActivity;
    private View mRvNurseNone;
    private int mType = 0;
    private SearchAllDataManager mSearchManager;
    private ListRecyclerAdapterOtherAuthorized1 mAdapter;
    /**
     * Holds the owners entries from the response; it is passed to the adapter once and cleared and
     * refilled in place on each load.
     */
    private ArrayList<SearchAllDataRes.AllDataRes2> mAllOthers = new ArrayList<SearchAllDataRes.AllDataRes2>();
    private DissassociateAuthorizeManager mDissassociateManager;

    public MOthersAuthorizedPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_others_authorized);
        initViews();
    }

    private void initViews() {
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRvNurseNone = findViewById(R.id.rv_nurse_none);
        mRcData.setLayoutManager(new LinearLayoutManager(context));

        // Registering before the first load lets a refresh posted by either page reach onBack;
        // onDestory removes the registration.
        EventBus.getDefault().register(this);
        getData();

    }

    private void getData() {
        if (mSearchManager == null) {
            mSearchManager = new SearchAllDataManager(this);
        }
        // The search manager is reused between loads, but its doc id and result listener are set
        // again on each call, the new listener replacing the old.
        mSearchManager.getReq().setDocId(application.getUser_2().id);
        mSearchManager.setOnResultBackListener(new SearchAllDataManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                SearchAllDataRes res = (SearchAllDataRes) data;
                if (res.getCode() == 0) {
                    ArrayList<SearchAllDataRes.AllDataRes2> owners = res.getObj().usings.owners;
                    // A missing owners list keeps whatever was shown before; an empty one clears
                    // the list.
                    if (owners != null) {
                        mAllOthers.clear();
                        mAllOthers.addAll(owners);
                    }

                    // The adapter and item callbacks are attached only on the first successful
                    // load; afterwards only notifyDataSetChanged runs.
                    if (mAdapter == null) {
                        mAdapter = new ListRecyclerAdapterOtherAuthorized1(mAllOthers, context.getResources(), context);
                        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterOtherAuthorized1.OnRecyclerItemClickListener() {
                            @Override
                            public void onCheckData(SearchAllDataRes.AllDataRes bean) {
                                String typeKey = bean.typeKey;
                                // The type key picks which monitoring view opens: BLOOD_PRESSURE
                                // passes "1" and BRACELET passes "2" to HealthcareActivity along
                                // with the item. Any other key opens nothing.
                                if (TextUtils.equals("BLOOD_PRESSURE", typeKey)) {
                                    //血压临测
                                    ActivityUtile.startActivity(HealthcareActivity.class,bean,"1");

                                } else if (TextUtils.equals("BRACELET", typeKey)) {
                                    //手环临测
                                    ActivityUtile.startActivity(HealthcareActivity.class,bean,"2");

                                }
                            }

                            @Override
                            public void onDisassociate(SearchAllDataRes.AllDataRes bean) {

                                // Created on the first revoke and reused. The four request fields
                                // are overwritten from the tapped item each time, so no values
                                // from an earlier revoke carry over for them.
                                if (mDissassociateManager == null) {
                                    mDissassociateManager = new DissassociateAuthorizeManager(MOthersAuthorizedPage.this);
                                }
                                SubmitApplicationReq req = mDissassociateManager.getReq();
                                req.id = bean.id;
                                req.deviceTypeId = bean.deviceTypeId;
                                req.applyUserId = bean.applyUserId;
                                req.grantUserId = bean.grantUserId;
                                mDissassociateManager.setCancelCheck();
                                mDissassociateManager.setOnResultBackListener(new DissassociateAuthorizeManager.OnResultBackListener() {
                                    @Override
                                    public void onSuccessed(Object data) {
                                        dialogDismiss();
                                        final SearchPersonRes res = (SearchPersonRes) data;
                                        ToastUtile.showToast(res.getMsg());
                                        // Only success code 0 posts the refresh event; the server
                                        // message is toasted regardless of the code.
                                        if (res.getCode() == 0) {
                                            EventBus.getDefault().post(new MyRefreshBean());
                                        }
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        dialogDismiss();
                                        ToastUtile.showToast(error);
                                    }
                                });
                                dialogShow();
                                mDissassociateManager.doRequest();

                            }
                        });
                        mRcData.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero code keeps the current list and shows the server message.
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The loading dialog shown here is dismissed by both the success and the failure callback.
        dialogShow();
        mSearchManager.doRequest();
    }


    @Override
    public void onInitData() {

    }

    public void setActivity(AuthorizeDataQueryActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Called on the main thread whenever a successful revoke from this page or the mine page posts
     * MyRefreshBean, reloading the owners list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(MyRefreshBean bean) {
        getData();
    }


    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }
}
