/*
 * Shows the data types the current user has authorized to others and lets the user revoke one.
 * initViews registers the page on the default EventBus and calls getData, which queries the server
 * with the user's id and fills mAllOthers from the others part of the response. Revoking asks for
 * confirmation, sends a disassociate request, and on success posts MyRefreshBean. Every registered
 * subscriber, including this page's onBack and the sibling others page, then calls getData again,
 * so the list reloads from the server rather than being edited locally. onDestory unregisters the
 * page from the bus.
 */
package com.elvitec.pat.mhealthcare.ui.page.authorized;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.net.manager.authorize.DissassociateAuthorizeManager;
import com.elvitec.pat.mhealthcare.net.manager.authorize.SearchAllDataManager;
import com.elvitec.pat.mhealthcare.net.req.authorize.SubmitApplicationReq;
import com.elvitec.pat.mhealthcare.ui.activity.authorize.AuthorizeDataQueryActivity;
import com.elvitec.pat.mhealthcare.ui.adapter.authorize.ListRecyclerAdapterMyAuthorized1;
import com.elvitec.pat.mhealthcare.ui.bean.MyRefreshBean;

import java.util.ArrayList;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.net.res.authorize.SearchPersonRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MMineAuthorizedPage extends MBaseViewPage implements View.OnClickListener {

    private RecyclerView mRcData;
    private AuthorizeDataQueryActivity mActivity;
    private View mRvNurseNone;
    private int mType = 0;
    private SearchAllDataManager mSearchManager;
    private ListRecyclerAdapterMyAuthorized1 mAdapter;
    /**
     * Backing list handed to the adapter once; later loads clear and refill it in place instead of
     * replacing the reference.
     */
    private ArrayList<SearchAllDataRes.AllDataRes2> mAllOthers = new ArrayList<SearchAllDataRes.AllDataRes2>();
    private DissassociateAuthorizeManager mDissassociateManager;

    public MMineAuthorizedPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_mine_authorized);
        initViews();
    }

    private void initViews() {
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRvNurseNone = findViewById(R.id.rv_nurse_none);
        mRcData.setLayoutManager(new LinearLayoutManager(context));

        // Registration must come before any MyRefreshBean post for onBack to be called; it is
        // paired with the unregister in onDestory.
        EventBus.getDefault().register(this);
        getData();

    }

    private void getData() {
        // The manager is created once and reused across reloads, but the doc id and listener are
        // reset on every call, so the latest listener replaces the one from an earlier call.
        if (mSearchManager == null) {
            mSearchManager = new SearchAllDataManager(this);
        }
        mSearchManager.getReq().setDocId(application.getUser_2().id);
        mSearchManager.setOnResultBackListener(new SearchAllDataManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object data) {
                dialogDismiss();
                SearchAllDataRes res = (SearchAllDataRes) data;
                if (res.getCode() == 0) {
                    ArrayList<SearchAllDataRes.AllDataRes2> others = res.getObj().usings.others;
                    // When the response has no others list, the previous entries stay on screen;
                    // an empty list clears them.
                    if (others != null) {
                        mAllOthers.clear();
                        mAllOthers.addAll(others);
                    }

                    // The adapter and its click listener are built only on the first successful
                    // load; later loads just notify it that mAllOthers changed.
                    if (mAdapter == null) {
                        mAdapter = new ListRecyclerAdapterMyAuthorized1(mAllOthers, context.getResources(), context);
                        mAdapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterMyAuthorized1.OnRecyclerItemClickListener() {
                            @Override
                            public void onCheckData(SearchAllDataRes.AllDataRes bean) {

                            }

                            @Override
                            public void onDisassociate(final SearchAllDataRes.AllDataRes bean) {

                                //弹出提示窗
                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                builder.setMessage("是否解除此类数据关联？解除后此人将不能再查看你的数据");

                                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The disassociate manager is created on the first
                                        // confirmed revoke and reused afterwards. Each time, its
                                        // request fields are overwritten with the chosen item's
                                        // id, device type, applying user and granting user.
                                        if (mDissassociateManager == null) {
                                            mDissassociateManager = new DissassociateAuthorizeManager(MMineAuthorizedPage.this);
                                        }
                                        SubmitApplicationReq req = mDissassociateManager.getReq();
                                        req.id = bean.id;
                                        req.deviceTypeId = bean.deviceTypeId;
                                        req.applyUserId = bean.applyUserId;
                                        req.grantUserId = bean.grantUserId;
                                        mDissassociateManager.setOnResultBackListener(new DissassociateAuthorizeManager.OnResultBackListener() {
                                            @Override
                                            public void onSuccessed(Object data) {
                                                dialogDismiss();
                                                final SearchPersonRes res = (SearchPersonRes) data;
                                                ToastUtile.showToast(res.getMsg());
                                                // Only a zero code triggers the refresh event; the
                                                // server message is shown as a toast either way.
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
                                // A null listener for the negative button means choosing it only
                                // closes the dialog and sends nothing.
                                builder.setNegativeButton("否", null);
                                builder.show();

                            }
                        });
                        mRcData.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero code leaves the current list unchanged and only shows the server
                    // message.
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);
            }
        });
        // The progress dialog shown here is dismissed in both the success and the failure
        // callback.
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
     * Runs on the main thread for each MyRefreshBean posted after a successful revoke on either
     * page, reloading this list.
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
