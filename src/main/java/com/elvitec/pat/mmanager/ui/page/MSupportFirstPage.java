/*
 * Builds the support-staff home page: onViewCreated binds the header and the function tiles and
 * fills the header from the application's support login info. onClick routes tile taps by view id,
 * opening the order list, leave list, sign-in or pass-card screens. Other registered tiles fall
 * through to a not-yet-enabled toast. setTodayFoots writes a step count into a label, so it can
 * only be called after onViewCreated has bound that label.
 */
package com.elvitec.pat.mmanager.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ManageManuManager;
import com.elvitec.pat.mmanager.ui.activity.ManagerMainActivity;
import com.elvitec.pat.mmanager.ui.activity.support.PassCardShowActivity;
import com.elvitec.pat.mmanager.ui.activity.support.SupportOrderListActivity;
import com.elvitec.pat.mmanager.ui.activity.support.SupportSignActivity;
import com.elvitec.pat.mmanager.ui.activity.support.SupportVocationListActivity;

import modulebase.net.manager.message.PatMessageManager;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

public class MSupportFirstPage extends MBaseViewPage implements View.OnClickListener {
    private ImageView mImHead;
    private TextView mTvNurseWork;
    private TextView mTvName;
    private TextView messageCountTv;
    private TextView mTvMessageCount;
    private String mNewsName;
    private ManagerMainActivity mActivity;
    private PatMessageManager mMessageManager;
    private SupportLoginRes.SupportStaffObj mSupportInfo;
    private ManageManuManager mManager;
    public Bundle bundle;
    public final String mMenuOrderManage = "10000000010";
    public final String mMenuOrderDispatch = "10000000020";
    public final String mMenuRefund = "10000000030";
    public final String mMenuOperationAnalysis = "10000000040";
    private TextView mTvFoots;

    public MSupportFirstPage(Context context) {
        super(context);
    }

    public void setActivity(ManagerMainActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Stores the given Bundle in the public bundle field without reading it.
     */
    public void setBund(Bundle bundle) {
        this.bundle = bundle;
    }


    /**
     * Example: a step value of 3500 shows the label today's steps: 3500 steps; calling this before
     * onViewCreated throws NullPointerException because mTvFoots is still unset.
     */
    public void setTodayFoots(int step) {
        mTvFoots.setText("今日步数：" + step + "步");
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_support_first);
        mImHead = (ImageView) findViewById(R.id.home_doc_head_iv);
        mTvName = (TextView) findViewById(R.id.home_doc_name_tv);
        mTvNurseWork = (TextView) findViewById(R.id.home_doc_work_tv);
        mTvName = (TextView) findViewById(R.id.home_doc_name_tv);
        mTvMessageCount = (TextView) findViewById(R.id.mdoc_home_coun_tv);
        // messageCountTv and mTvMessageCount bind the same view id, so both refer to one badge
        // view.
        messageCountTv = (TextView) findViewById(R.id.mdoc_home_coun_tv);
        mTvFoots = (TextView) findViewById(R.id.tv_foots);
        findViewById(R.id.mdoc_home_msg_rl).setOnClickListener(this);
        findViewById(R.id.rl_pass_card).setOnClickListener(this);
        findViewById(R.id.rl_sign).setOnClickListener(this);
        findViewById(R.id.rl_service_order).setOnClickListener(this);
        findViewById(R.id.rl_hour).setOnClickListener(this);
        findViewById(R.id.rl_service_evaluation).setOnClickListener(this);
        findViewById(R.id.rl_knowledge).setOnClickListener(this);
        findViewById(R.id.rl_notification).setOnClickListener(this);
        findViewById(R.id.rl_unnormal).setOnClickListener(this);
        findViewById(R.id.rl_vocation).setOnClickListener(this);
        // The support login info is cached in a field because setData reads it instead of querying
        // the application again.
        mSupportInfo = application.getSupportInfo();
        if (mSupportInfo != null) {
            setData();
        }
    }

    public void setCountVisible() {
        mTvMessageCount.setVisibility(View.VISIBLE);
    }

    public void setCountGone() {
        mTvMessageCount.setVisibility(View.GONE);
    }

    /**
     * Appending "" turns a null name or hospital name into the text "null" rather than throwing an
     * exception.
     */
    public void setData() {
        if (mSupportInfo == null) {
            return;
        }
        ImageLoadingUtile.loadingCircle(context, "", R.mipmap.default_pat_head, mImHead);
        mTvName.setText(mSupportInfo.name + "");
        mTvNurseWork.setText(mSupportInfo.carerCompanyHosName + "");
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onClick(View v) {
        // The message area, hours, evaluation, knowledge and notification tiles register this
        // listener but match no branch, so they reach the toast in the else branch.
        int i = v.getId();
        if (i == R.id.rl_unnormal) {
            ActivityUtile.startActivity(SupportOrderListActivity.class);
        } else if (i == R.id.rl_service_order) {
        } else if (i == R.id.rl_vocation) {
            ActivityUtile.startActivity(SupportVocationListActivity.class);
        } else if (i == R.id.rl_sign) {
            ActivityUtile.startActivity(SupportSignActivity.class);
        } else if (i == R.id.rl_pass_card) {
            ActivityUtile.startActivity(PassCardShowActivity.class);
        } else {
            // Shows a toast saying that the function is not yet enabled.
            ToastUtile.showToast("此功能暂未开通！");
        }
    }

    public void refreshList() {

    }
}
