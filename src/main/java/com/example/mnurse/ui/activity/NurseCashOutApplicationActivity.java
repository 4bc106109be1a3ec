/*
 * Withdrawal request form. It receives the withdrawable amount ("arg0") and the nurse/doctor flag
 * ("arg1"), fetches a tip text for display, and submits the typed amount with the chosen account
 * type. The account type is not typed in but chosen by opening the account list, whose pick comes
 * back here as a NurseAccountDetail on the EventBus, so this screen must stay registered while
 * that list is open. A successful submit posts RefreshListEvent, which reloads listening screens
 * such as the withdrawal summary, and then closes.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.GetApplicationMsgManager;
import com.example.mnurse.net.manager.nurse.NurseWithdrawApplicationManager;
import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.CheckPatientHistoryRes;
import com.example.mnurse.net.res.nurse.GetApplicationMsgRes;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NurseCashOutApplicationActivity extends MBaseNormalBar {
    private TextView mTvMoney ;
    private TextView mTvTips ;
    private TextView mTvStyle ;
    private View mRlStyle ;
    /**
     * Parsed from "arg0"; 0 when the extra is empty or not a number.
     */
    private double mSurplayMoney = 0;/**可提现金额*/
    /**
     * Starts empty and stays empty until an account is picked, which blocks submission.
     */
    private String mCashOutType = "";/**提现账户类型*/
    private View mRvBottom;
    private EditText mEtMoney ;
    private NurseWithdrawApplicationManager mManager;
    /**护士或者医生  2 为医生*/
    private String mNurseOrDoc ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_cash_out_application);
        String money = getStringExtra("arg0");
        mNurseOrDoc = getStringExtra("arg1");
        // E.g. "120.5" parses to 120.5, while any unparsable text, not just "null", falls back to
        // 0.
        if(!TextUtils.isEmpty(money)){
            // the amount may be "null" when it has not been loaded yet
            try {
                mSurplayMoney = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                mSurplayMoney = 0;
            }
        }
        setBarColor();
        setBarBack();
        setBarTvText(1,"申请提现");
        initViews();
        EventBus.getDefault().register(this);
        // On a zero code the tip text is set to res.obj+""; a failure leaves the tip view as it
        // was.
        GetApplicationMsgManager manager = new GetApplicationMsgManager(this);
        manager.doRequest();
        manager.setOnResultBackListener(new GetApplicationMsgManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object baseRes) {
                GetApplicationMsgRes res = (GetApplicationMsgRes) baseRes ;
                if(res.getCode()==0){
                    mTvTips.setText(res.obj+"");
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    private void initViews(){
        mRvBottom = findViewById(R.id.rv_bottom);
        mRvBottom.setOnClickListener(this);
        mRlStyle = findViewById(R.id.rl_style);
        mRlStyle.setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.income_extract_tv);
        mTvStyle = (TextView) findViewById(R.id.tv_style);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        // Shows the parsed double, so an extra of "100" is displayed as "￥100.0".
        mTvMoney.setText("￥"+mSurplayMoney);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.rv_bottom){
            // The checks run in order, empty amount first, then missing account; either one stops
            // before any request is built.
            String amount = mEtMoney.getText().toString().trim();
            if(TextUtils.isEmpty(amount)){
                ToastUtile.showToast("请输入提现金额");
                return;
            }
            if(TextUtils.isEmpty(mCashOutType)){
                ToastUtile.showToast("请选择提现账号");
                return;
            }
            // The manager is created on the first submit and reused on later taps, with its
            // listener replaced each time.
            if(mManager == null)
                mManager = new NurseWithdrawApplicationManager(this);
            NurseWithdrawApplicationReq req = mManager.getReq();
            if(TextUtils.equals ( "2" ,mNurseOrDoc )){
                mManager.setDoc();
                req.setDocId(application.getUser_2().id);
            }else{
                req.setNurseId(application.getNurseInfo().getId());
            }
            // The trimmed text is sent unchanged as the amount string.
            req.setTransAmount(amount);
            req.setTransProvider(mCashOutType);
            mManager.setOnResultBackListener(new NurseWithdrawApplicationManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object baseRes) {
                    dialogDismiss();
                    CheckPatientHistoryRes res = (CheckPatientHistoryRes) baseRes ;
                    if(res.getCode()==0){
                        ToastUtile.showToast("申请提交成功，请耐心等待");
                        // Posted before finish so the summary screen reloads its totals and
                        // records.
                        EventBus.getDefault().post(new RefreshListEvent());
                        finish();
                    }else{
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String msg) {
                    dialogDismiss();
                    ToastUtile.showToast(msg);
                }
            });
            mManager.doRequest();
            dialogShow();
        }else if(vId == R.id.rl_style){
            // Opens the account list with the flag as its "arg0", so it loads doctor or nurse
            // accounts to match this screen.
            ActivityUtile.startActivity(NurseAccountListActivity.class,mNurseOrDoc+"");
        }else{
            super.onClick(v);
        }
    }

    /**
     * Receives the account that the list posts when an item is tapped. The display name goes to
     * mTvStyle, and the getTransProvider value becomes the submitted account type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(NurseAccountListRes.NurseAccountDetail detail) {
        String providerName = detail.getChangeTransProvider();
        mTvStyle.setText(providerName);
        mCashOutType = detail.getTransProvider();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
