/*
 * Runs a real-name check for the phone number in up to three network steps, which share their
 * state through fields. Tapping the phone-confirm button or the code button checks the phone. If
 * the reply's isExist is "1", the SMS-code row appears and a countdown starts. Otherwise name and
 * ID rows appear; the ID-confirm button then sends name, ID and phone, and on success stores
 * mFlowId and starts the same countdown. Typing a 6-character code sends phone, code, name, ID,
 * mFlowId, mNurseIsExist and the "arg0" type in a final request, and code 0 posts
 * RefreshSelfInfoEvent and closes the screen.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseValuationVarifyMsgManager;
import com.example.mnurse.net.manager.nurse.NurseValuationVarifyPhoneManager;
import com.example.mnurse.net.manager.nurse.NurseValuationVarifyThreeManager;
import com.example.mnurse.net.req.nurse.ValuationVarifyThreeReq;
import com.example.mnurse.net.res.nurse.ValuationVarifyMsgRes;
import com.example.mnurse.net.res.nurse.ValuationVarifyThreeRes;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshSelfInfoEvent;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 */

public class NurseVarifyCertificationActivity extends MBaseNormalBar {

    private View mRlId;
    private View mRlVarify;
    private View mRlNurseSign;
    private View mRlNurseName;
    private View mViewName, mViewId, mViewVarify;
    private String mPhone;
    private String mName;
    private String mIdNumber;
    /**
     * Flow id returned by the phone check (code 0) or by the three-field check, and sent unchanged
     * with the final code verification.
     */
    private String mFlowId;
    /**
     * Extra "arg0". "2" makes the doctor user prefill the phone and any other value uses the nurse
     * user; it is also sent as the type of the final request.
     */
    private String mNurseOrDoc;
    private String mType = "";
    /**
     * Null until the phone check returns. While it is null, the final step does not require name
     * or ID.
     */
    private String mNurseIsExist;//校验护士是否存在：返回：1实名制签约方找到并实名制验证，不用再验证；0护士不存在进行实名制验证
    private EditText mEtPhone;
    private EditText mEtIdNumber;
    private EditText mEtName;
    private EditText mEtConfirmNumber;
    private TextView mTvConfirmNumber;
    private View mTvConfirmId;
    private View mTvConfirmPhone;
    /**
     * Only one countdown is kept: showPrompt cancels the previous timer and onDestroy cancels the
     * last one.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Managers are created lazily on first use and then reused, and each tap replaces their result
     * listener.
     */
    private NurseValuationVarifyPhoneManager mPhoneManager;

    private NurseValuationVarifyMsgManager mVarifyMsg;
    private NurseValuationVarifyThreeManager mVarifyThreeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_varify_certification);
        setBarColor();
        setBarBack();
        setBarTvText(1, "实名认证");
        // Read before initViews, because initViews uses it to choose which stored user prefills
        // the phone field.
        mNurseOrDoc = getStringExtra("arg0");
        initViews();
    }

    private void initViews() {
        mRlId = findViewById(R.id.rl_id);
        mRlVarify = findViewById(R.id.rl_varify);
        mRlNurseSign = findViewById(R.id.rl_nurse_sign);
        mRlNurseName = findViewById(R.id.rl_name);
        mViewName = findViewById(R.id.view_name);
        mViewId = findViewById(R.id.view_id);
        mViewVarify = findViewById(R.id.view_varify);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtIdNumber = (EditText) findViewById(R.id.et_id_number);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtConfirmNumber = (EditText) findViewById(R.id.et_confirm_number);
        mTvConfirmNumber = (TextView) findViewById(R.id.tv_confirm_number);
        // The code button shares the phone-check branch in onClick, so once a countdown ends,
        // tapping it requests a code again by rerunning the phone check.
        mTvConfirmNumber.setOnClickListener(this);
        mTvConfirmId = findViewById(R.id.tv_confirm_id);
        mTvConfirmId.setOnClickListener(this);
        mTvConfirmPhone = findViewById(R.id.tv_confirm_phone);
        mTvConfirmPhone.setOnClickListener(this);
        if (TextUtils.equals("2", mNurseOrDoc)) {//2医生实名，其余为护士实名
            Doc doc = application.getUser_2();
            if (doc != null) {
                mEtPhone.setText(doc.getDocPhone());
            }
        } else {
            NurseLoginRes.LoginUserInfo info = application.getNurseInfo();
            if (info != null) {
                mEtPhone.setText(info.getPhone());
            }
        }
        // The final step is started by the code field itself rather than by a submit button: every
        // edit re-reads all inputs and may send the request.
        mEtConfirmNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Inputs are read again on each edit, so the request carries what is on screen now
                // and not values saved by an earlier tap.
                mPhone = mEtPhone.getText().toString().trim();
                mName = mEtName.getText().toString().trim();
                mIdNumber = mEtIdNumber.getText().toString().trim();
                final String num = mEtConfirmNumber.getText().toString().trim();
                // Waits silently until the trimmed code is exactly 6 characters. "12345" returns,
                // adding a sixth digit sends, and any later edit that still leaves 6 characters
                // sends again.
                if (TextUtils.isEmpty(num) || num.length() != 6) {
                    return;
                }
                // A phone shorter than 11 characters, for example 10 digits, is rejected; longer
                // values pass.
                if (TextUtils.isEmpty(mPhone) || mPhone.length() < 11) {
                    ToastUtile.showToast("请填写手机号码");
                    return;
                }
                // Name and ID are required only when the phone check reported "0". With "1", or
                // before any check (null), they may be empty and are sent as empty strings.
                if (TextUtils.equals("0", mNurseIsExist)) {
                    if (TextUtils.isEmpty(mName)) {
                        ToastUtile.showToast("请填写姓名");
                        return;
                    } else if (TextUtils.isEmpty(mIdNumber)) {
                        ToastUtile.showToast("请填写身份证号码");
                        return;
                    }
                }
                if (TextUtils.isEmpty(num)) {
                    ToastUtile.showToast("验证码");
                    return;
                }
                if (mVarifyMsg == null) {
                    mVarifyMsg = new NurseValuationVarifyMsgManager(NurseVarifyCertificationActivity.this);
                }
                // The manager's request object is filled in place. The order id is always sent
                // empty, and service is set to the code-verification name before each send.
                ValuationVarifyThreeReq valuationVarifyThreeReq = mVarifyMsg.getReq();
                valuationVarifyThreeReq.setMobileNo(mPhone);
                valuationVarifyThreeReq.setAuthcode(num);
                valuationVarifyThreeReq.setIdNo(mIdNumber);
                valuationVarifyThreeReq.setName(mName);
                valuationVarifyThreeReq.setOrderDetailId("");
                valuationVarifyThreeReq.setType(mNurseOrDoc);
                valuationVarifyThreeReq.setFlowId(mFlowId);
                valuationVarifyThreeReq.setIsExist(mNurseIsExist);
                valuationVarifyThreeReq.service = "smarthos.sign.user.auth.code.verification.doc";
                Log.e("service ",valuationVarifyThreeReq.service);
                // The listener is replaced on every send, so the newest callback handles the
                // reply.
                mVarifyMsg.setOnResultBackListener(new NurseValuationVarifyMsgManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object object) {
                        dialogDismiss();
                        ValuationVarifyMsgRes res = (ValuationVarifyMsgRes) object;
                        // Code 0 ends the flow: the event lets other screens reload the user's
                        // info, then this screen closes. Any other code only shows the server
                        // message, so the user can edit the code and it is sent again.
                        if (res.getCode() == 0) {
                            ToastUtile.showToast("验证完成");
                            EventBus.getDefault().post(new RefreshSelfInfoEvent());
                            finish();
                        } else {
                            ToastUtile.showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        dialogDismiss();
                        ToastUtile.showToast(error);
                    }
                });
                dialogShow();
                mVarifyMsg.doRequest();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the phone-confirm button and the code button run the phone check.
        if (v.getId() == R.id.tv_confirm_phone || v.getId() == R.id.tv_confirm_number) {
            mPhone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone) || mPhone.length() < 11) {
                ToastUtile.showToast("请填写手机号码");
                return;
            }
            if (mPhoneManager == null) {
                mPhoneManager = new NurseValuationVarifyPhoneManager(this);
            }
            mPhoneManager.getReq().setMobileNo(mPhone);
            mPhoneManager.setOnResultBackListener(new NurseValuationVarifyPhoneManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object object) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) object;
                    if (res.getCode() == 0) {
                        // isExist decides which inputs come next. "1" goes straight to the
                        // SMS-code row with a 60-second countdown and hides the phone button; any
                        // other value reveals the name and ID rows for the three-field check.
                        mNurseIsExist = res.getObj().getIsExist();
                        if(TextUtils.equals("1",mNurseIsExist)){//1实名制签约方找到并实名制验证，不用再验证
                            ToastUtile.showToast("验证成功，请注意查收短信验证码");
                            mRlVarify.setVisibility(View.VISIBLE);
                            mViewVarify.setVisibility(View.VISIBLE);
                            mTvConfirmPhone.setVisibility(View.INVISIBLE);
                            showPrompt(60); //倒计时获取验证码
                        }else {
                            //需要实名验证,处理方式：客户填写个人信息、身份证，点击获取验证码
                            //根据获取得到的验证码，调用验证码验证接口，验证成功才能提交
                            ToastUtile.showToast("请实名验证");
                            mRlNurseName.setVisibility(View.VISIBLE);
                            mViewName.setVisibility(View.VISIBLE);
                            mRlId.setVisibility(View.VISIBLE);
                            mViewId.setVisibility(View.VISIBLE);
                        }
                        // Stored in both branches of code 0, ready for the final request.
                        mFlowId = res.getObj().getFlowId();
                    } else if (res.getCode() == -2) {//护士不存在，走实名验证,请实名验证
                        // Code -2 also reveals the name and ID rows, but it leaves mFlowId as it
                        // was.
                        mNurseIsExist = res.getObj().getIsExist();
                        ToastUtile.showToast(res.getMsg());
                        mRlNurseName.setVisibility(View.VISIBLE);
                        mViewName.setVisibility(View.VISIBLE);
                        mRlId.setVisibility(View.VISIBLE);
                        mViewId.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            dialogShow();
            mPhoneManager.doRequest();
        } else if (v.getId() == R.id.tv_confirm_id) {
            // Three-field check: phone, name and ID are all required here, whatever mNurseIsExist
            // holds.
            mPhone = mEtPhone.getText().toString().trim();
            mName = mEtName.getText().toString().trim();
            mIdNumber = mEtIdNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mPhone) || mPhone.length() < 11) {
                ToastUtile.showToast("请填写手机号码");
                return;
            }
            if (TextUtils.isEmpty(mName)) {
                ToastUtile.showToast("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(mIdNumber)) {
                ToastUtile.showToast("请填写身份证号码");
                return;
            }
            if (mVarifyThreeManager == null) {
                mVarifyThreeManager = new NurseValuationVarifyThreeManager(this);
            }
            ValuationVarifyThreeReq req = mVarifyThreeManager.getReq();
            req.setIdNo(mIdNumber);
            req.setMobileNo(mPhone);
            req.setName(mName);
            mVarifyThreeManager.setOnResultBackListener(new NurseValuationVarifyThreeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object object) {
                    dialogDismiss();
                    ValuationVarifyThreeRes res = (ValuationVarifyThreeRes) object;
                    // On success it stores the flow id and shows the code row and countdown, which
                    // is the same end state as isExist "1".
                    if (res.getCode() == 0) {
                        ToastUtile.showToast("验证成功，请注意查收短信验证码");
                        mFlowId = res.getObj().getFlowId();
                        mRlVarify.setVisibility(View.VISIBLE);
                        mTvConfirmPhone.setVisibility(View.INVISIBLE);
                        showPrompt(60); //倒计时获取验证码
                    } else {
                        ToastUtile.showToast(res.getMsg());
                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            dialogShow();
            mVarifyThreeManager.doRequest();
        } else super.onClick(v);
    }

    /**
     * 倒计时
     *
     * @param seconds 倒计时长
     */
    public void showPrompt(int seconds) {
        // Cancelling first keeps a single timer writing the label; two timers would overwrite each
        // other every second.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // For 60 this gives 60000 ms in total with a tick every 1000 ms. Each tick disables the
        // code button and shows the remaining time, and onFinish re-enables the button and
        // restores its text.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvConfirmNumber.setClickable(false);
                mTvConfirmNumber.setText(getDataFormatms1(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mTvConfirmNumber.setClickable(true);
                mTvConfirmNumber.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its ticks no longer touch this activity's views after it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }


    /**
     * Formats a millisecond duration as minutes and seconds by treating it as a time since the
     * epoch. The zone is fixed to GMT+0 so local offsets do not leak in: 45000 ms gives "00分45秒",
     * while a +05:30 zone would give "30分45秒". Durations of an hour or more wrap, because hours
     * are not shown.
     */
    public static String getDataFormatms1(long ms) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm分ss秒");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(ms);
    }
}
