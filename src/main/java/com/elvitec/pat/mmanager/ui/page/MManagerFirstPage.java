/*
 * Builds the manager home page: onViewCreated binds the header views and fills them from the
 * application's manager login info. It then prepares a ManageManuManager request with the
 * logged-in user id, registers the result listener, sends the request and shows a loading dialog.
 * The listener dismisses that dialog and either fills the RecyclerView with a menu adapter or
 * shows the empty placeholder. Taps on second-level menu items are routed to activities by
 * comparing the item's appIdentificationCode with the code constants declared below.
 */
package com.elvitec.pat.mmanager.ui.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ManageManuManager;
import com.elvitec.pat.mmanager.net.req.ManagerExitReq;
import com.elvitec.pat.mmanager.net.res.ManagerManuRes;
import com.elvitec.pat.mmanager.ui.activity.BarChartPicActivity;
import com.elvitec.pat.mmanager.ui.activity.InOrOutActivity;
import com.elvitec.pat.mmanager.ui.activity.ManagerDataPicActivity;
import com.elvitec.pat.mmanager.ui.activity.OrderDispatchActivity;
import com.elvitec.pat.mmanager.ui.activity.OrderManagerActivity;
import com.elvitec.pat.mmanager.ui.activity.RefundActivity;
import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.elvitec.pat.mmanager.ui.adapter.ListRecyclerAdapterManuFather;
import com.jalvalio.utiles.Json;

import java.util.ArrayList;

import modulebase.net.manager.message.PatMessageManager;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class MManagerFirstPage extends MBaseViewPage implements View.OnClickListener {
    private ImageView mImHead;
    private TextView mTvNurseWork;
    private TextView mTvName;
    private TextView messageCountTv;
    private TextView mTvMessageCount;
    private String mNewsName;
    private ManagerMainActivity mActivity;
    private PatMessageManager mMessageManager;
    private ManagerLoginRes.ManagerLoginObj mManagerInfo;
    private ManageManuManager mManager;
    private RecyclerView mRcData;
    private View mRvNone;
    /**
     * Menu codes compared with ManuObj2.appIdentificationCode in the item click handler; each
     * matched code opens its own activity.
     */
    public final String mMenuOrderManage = "10000000010";
    public final String mMenuOrderDispatch = "10000000020";
    public final String mMenuRefund = "10000000030";
    public final String mMenuOperationAnalysis = "10000000040";
    public final String mMenuStaffInOut = "10000000050";
    /**
     * The click handler also accepts the literal code "2" for this same entry, so both values open
     * InOrOutActivity.
     */
    public final String mMenuInOutScan = "10000000060";

    public MManagerFirstPage(Context context) {
        super(context);
    }

    public void setActivity(ManagerMainActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_manager_first);
        mImHead = (ImageView) findViewById(R.id.home_doc_head_iv);
        mTvName = (TextView) findViewById(R.id.home_doc_name_tv);
        mTvNurseWork = (TextView) findViewById(R.id.home_doc_work_tv);
        mTvName = (TextView) findViewById(R.id.home_doc_name_tv);
        mTvMessageCount = (TextView) findViewById(R.id.mdoc_home_coun_tv);
        mRvNone = findViewById(R.id.rv_nurse_none);
        mRcData = (RecyclerView) findViewById(R.id.rc_data);
        mRcData.setLayoutManager(new LinearLayoutManager(context));
        // messageCountTv and mTvMessageCount are bound to the same view id, so they refer to the
        // same badge view.
        messageCountTv = (TextView) findViewById(R.id.mdoc_home_coun_tv);
        findViewById(R.id.mdoc_home_msg_rl).setOnClickListener(this);
        // Header data is filled only when login info exists; setData repeats the null checks and
        // also covers a missing adminUserVo.
        mManagerInfo = application.getManagerInfo();
        if (mManagerInfo != null) {
            setData();
        }

        // The null check reuses a manager already created for this page instead of building a
        // second one.
        if (mManager == null) {
            mManager = new ManageManuManager(this);
        }
        ManagerExitReq req = mManager.getReq();
        // Takes the user id from the login info again rather than from mManagerInfo, and sets it
        // on the request before doRequest below.
        req.loginUserId = application.getManagerInfo().adminUserVo.id;
        Log.e("reqq  = ", Json.obj2Json(req));
        // The listener is attached before doRequest so that the result callbacks are in place when
        // the request is sent.
        mManager.setOnResultBackListener(new ManageManuManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object info) {
                // Closes the loading dialog that is opened right after doRequest, whatever the
                // response code is.
                dialogDismiss();
                ManagerManuRes res = (ManagerManuRes) info;
                // Only code 0 counts as success; any other code shows res.msg and switches to the
                // empty placeholder.
                if (res.code == 0) {
                    ArrayList<ManagerManuRes.ManuObj> list = res.list;
                    // A null or empty list is handled like a failure for display purposes: the
                    // list is hidden and the placeholder shown.
                    if (list != null && list.size() > 0) {
                        mRcData.setVisibility(View.VISIBLE);
                        mRvNone.setVisibility(View.GONE);
                        // Each successful response builds a fresh adapter and replaces the
                        // previous one along with its click listener.
                        ListRecyclerAdapterManuFather adapter = new ListRecyclerAdapterManuFather(list, context.getResources(), context);
                        mRcData.setAdapter(adapter);
                        adapter.addOnRecyclerItemClickListener(new ListRecyclerAdapterManuFather.OnRecyclerItemClickListener() {
                            @Override
                            public void onClicked(int position1, int position2, ManagerManuRes.ManuObj2 obj2) {
                                // Example: code "10000000060" or "2" opens InOrOutActivity,
                                // "10000000020" opens OrderDispatchActivity with the extra "1",
                                // and an unmatched code such as "10000000070" falls to the final
                                // branch.
                                String itemQuery = obj2.appIdentificationCode;
                                if (TextUtils.equals(mMenuInOutScan, itemQuery)
                                        || TextUtils.equals("2", itemQuery)) {
                                    ActivityUtile.startActivity(InOrOutActivity.class);
                                } else if (TextUtils.equals(mMenuOrderManage, itemQuery)) {
                                    ActivityUtile.startActivity(OrderManagerActivity.class);
                                } else if (TextUtils.equals(mMenuOrderDispatch, itemQuery)) {
                                    ActivityUtile.startActivity(OrderDispatchActivity.class, "1");
                                } else if (TextUtils.equals(mMenuRefund, itemQuery)) {
                                    ActivityUtile.startActivity(RefundActivity.class);
                                } else if (TextUtils.equals(mMenuOperationAnalysis, itemQuery)) {
                                    ActivityUtile.startActivity(ManagerDataPicActivity.class);
                                } else if (TextUtils.equals(mMenuStaffInOut, itemQuery)) {
                                    ActivityUtile.startActivity(BarChartPicActivity.class);
                                } else {
                                    // Unmatched codes show a toast saying that the function is not
                                    // yet enabled.
                                    ToastUtile.showToast(  "此功能暂未开通");
                                }

                            }

                            // Service-start clicks from the adapter are received here and get no
                            // action.
                            @Override
                            public void onStartService(int position1, int position2) {

                            }
                        });
                    } else {
                        mRvNone.setVisibility(View.VISIBLE);
                        mRcData.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtile.showToast(res.msg);
                    mRvNone.setVisibility(View.VISIBLE);
                    mRcData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(String msg) {
                // A failed request dismisses the dialog, shows the failure message and shows the
                // empty placeholder instead of the list.
                dialogDismiss();
                ToastUtile.showToast(msg);
                mRvNone.setVisibility(View.VISIBLE);
                mRcData.setVisibility(View.GONE);
            }
        });
        mManager.doRequest();
        dialogShow();

    }

    /**
     * Both badge toggles use the view bound in onViewCreated, so they must run after the page view
     * has been created.
     */
    public void setCountVisible() {
        mTvMessageCount.setVisibility(View.VISIBLE);
    }

    public void setCountGone() {
        mTvMessageCount.setVisibility(View.GONE);
    }

    /**
     * Returns without changes when the login info or its adminUserVo is missing; otherwise shows
     * the user name and company name in the header.
     */
    public void setData() {
        if (mManagerInfo == null) {
            return;
        }
        ManagerLoginRes.ManagerUserInfo user = mManagerInfo.adminUserVo;
        if (user == null) {
            return;
        }
        ImageLoadingUtile.loadingCircle(context, "", R.mipmap.default_doc_head, mImHead);
        mTvName.setText(user.userName);
        mTvNurseWork.setText(user.companyName);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mdoc_home_msg_rl) {

        }
    }

    public void refreshList() {

    }
}
