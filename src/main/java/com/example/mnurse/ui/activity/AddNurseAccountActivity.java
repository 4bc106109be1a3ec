/*
 * Lets a nurse or doctor enter a payout account name and number and save it, with the account type
 * "1" or "2" (Alipay or WeChat, per the field comment) chosen by two radio buttons. onCreate reads
 * three intent extras: a NurseAccountDetail to prefill from ("bean"), a type that restricts the
 * choice to one button ("arg0"), and a role flag ("arg1") where "2" means doctor. initViews
 * applies them in order: the profile name first, then the type restriction, then the bean values,
 * so the bean's values win. option() validates the input and sends the request through
 * NurseAddAccountManager. On a success code it posts RefreshListEvent and closes.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseAddAccountManager;
import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class AddNurseAccountActivity extends MBaseNormalBar {

    private RadioButton mRbZfb, mRbWechat;
    private TextView mEtName;
    private EditText mEtAccount;
    /**
     * Changed only by the radio click listeners, the arg0 restriction and the bean's
     * transProvider, and then sent as the request's transProvider.
     */
    private String mAccountType = "1";//账户类型 1：支付宝 2：微信

    private NurseAddAccountManager mManager;

    private NurseAccountListRes.NurseAccountDetail mBean;
    private String mType;
    private String mNurseOrDoc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nurse_account);
        setBarTvText(1, "添加账号");
        setBarTvText(2, "保存");
        // Null when adding a new account; when present, initViews treats the screen as editing
        // that account.
        mBean = (NurseAccountListRes.NurseAccountDetail)getIntent().getSerializableExtra("bean");
        mType = getStringExtra("arg0");//1表示只有此账户
        mNurseOrDoc = getStringExtra("arg1");//2表示医生，否则为护士

        initViews();
    }

    private void initViews() {
        mRbZfb = findViewById(R.id.rb_zfb);
        mRbWechat = findViewById(R.id.rb_wechat);

        mEtName = findViewById(R.id.et_name);
        mEtAccount = findViewById(R.id.et_account);

        // The name defaults to the logged-in doctor's or nurse's name; a bean, if present,
        // replaces it below.
        if(TextUtils.equals("2", mNurseOrDoc)){
            mEtName.setText(application.getUser_2().docName);
        }else{
            mEtName.setText(application.getNurseInfo().getName());
        }

        // Click listeners, not checked-change listeners, are used, so a programmatic setChecked
        // below never changes mAccountType; that is why each branch also assigns mAccountType
        // itself.
        mRbZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mRbZfb.isChecked()){
                    mAccountType = "1";
                }
            }
        });
        mRbWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mRbWechat.isChecked()){
                    mAccountType = "2";
                }
            }
        });

        // With arg0 "1" only the Alipay button stays visible, and with "2" only WeChat; any other
        // value leaves both shown.
        if(!TextUtils.isEmpty(mType)){
            if(TextUtils.equals("1", mType)){
                mRbZfb.setChecked(true);
                mAccountType = "1";
                mRbWechat.setVisibility(View.GONE);
            }else if(TextUtils.equals("2", mType)){
                mRbWechat.setChecked(true);
                mAccountType = "2";
                mRbZfb.setVisibility(View.GONE);
            }
        }

        if(mBean != null){
            // The saved account's provider overrides any arg0 choice; a value other than "1" or
            // "2" checks neither button, yet is still sent unchanged on save.
            mAccountType = mBean.getTransProvider();
            if(TextUtils.equals("1", mAccountType)){
                mRbZfb.setChecked(true);
            }else if(TextUtils.equals("2", mAccountType)){
                mRbWechat.setChecked(true);
            }

            String name = mBean.getName();
            String account = mBean.getTransAccount();
            mEtName.setText(name);
            if(!TextUtils.isEmpty(account)){
                mEtAccount.setText(account);
                // Puts the cursor after the prefilled account text.
                mEtAccount.setSelection(account.length());
            }
        }


    }

    @Override
    protected void option() {
        String name = mEtName.getText().toString().trim();
        String account = mEtAccount.getText().toString().trim();

        if(TextUtils.isEmpty(name)){
            ToastUtile.showToast("请输入姓名");return;
        }
        if(TextUtils.isEmpty(account)){
            ToastUtile.showToast("请输入账号");return;
        }
        // Created once and reused on later taps; the result listener is replaced on every tap, so
        // only the latest one handles a reply.
        if(mManager == null){
            mManager = new NurseAddAccountManager(this);
        }
        NurseWithdrawApplicationReq req = mManager.getReq();
        // The doctor path calls setDoc and sets docId; the nurse path sets nurseId only.
        if(TextUtils.equals("2", mNurseOrDoc)){
            mManager.setDoc();
            req.setDocId(application.getUser_2().id);
        }else{
            req.setNurseId(application.getNurseInfo().getId());
        }
        req.setTransProvider(mAccountType);
        req.setTransAccount(account);
        req.setName(name);
        Log.e("req ",req.toString());
        mManager.setOnResultBackListener(new NurseAddAccountManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object result) {
                dialogDismiss();
                NurseAccountListRes res = (NurseAccountListRes) result;
                // A code of 0 is success: the account list is told to refresh and this screen
                // finishes. Any other code shows the server message and keeps the screen open.
                if(res.getCode() == 0){
                    ToastUtile.showToast("账号添加成功");
                    //刷新列表
                    EventBus.getDefault().post(new RefreshListEvent());
                    finish();
                }else{
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String failMsg) {
                dialogDismiss();
                ToastUtile.showToast(failMsg);
            }
        });
        mManager.doRequest();
        dialogShow();


    }
}
