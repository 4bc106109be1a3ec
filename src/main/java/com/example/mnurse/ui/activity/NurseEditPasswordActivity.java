/*
 * Changes a password using a phone number and an SMS verification code. Tapping the code button
 * validates the phone and sends a code request; a zero response code starts a 60-second countdown
 * that disables the button. Submitting through option() validates the fields, hashes the password
 * with Md5Utile and sends the edit request; a zero response code finishes the screen and may open
 * a main screen. The intent's "arg0" type picks the variant: "3" calls setManager and fills
 * user-phone fields, "4" calls setSupport and fills staff fields using "arg1". Any other type
 * sends only the base phone, code and password fields. Both network managers are created on first
 * use and reused.
 */
package com.example.mnurse.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseEditPasswordManager;
import com.example.mnurse.net.manager.nurse.NurseGetIdentifyCodeManager;
import com.example.mnurse.net.req.nurse.NurseEditPasswordReq;
import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetOrderListRes;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.ToastUtile;

//修改密码
public class NurseEditPasswordActivity extends MBaseNormalBar {

    private TextView mTvConfirmNumber;
    private EditText mEtConfirmNumber;
    private EditText mEtPhone;
    private EditText mEtPassword;
    private EditText mEtPassword2;
    /**
     * Type from "arg0"; "3" and "4" select request variants, and "1" and "3" also skip opening a
     * main screen after success.
     */
    private String mType;
    private InputMethodManager mManager;
    /**
     * Kept as a field so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer mCountDownTimer;
    NurseGetIdentifyCodeManager mIdentifyCodeManager;
    NurseEditPasswordManager mEditPasswordManager;
    /**
     * Staff id from "arg1", sent only for type "4".
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        mType = getStringExtra("arg0");
        mId = getStringExtra("arg1");
        setBarColor();
        setBarBack();
        setBarTvText(1, "修改密码");
        setBarTvText(2, "提交");
        initViews();

        // Used by the password-row clicks to show the soft keyboard.
        mManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvConfirmNumber = (TextView) findViewById(R.id.tv_confirm_number);
        mEtConfirmNumber = (EditText) findViewById(R.id.et_confirm_number);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mEtPassword2 = (EditText) findViewById(R.id.et_password2);

        findViewById(R.id.rl_password).setOnClickListener(this);
        findViewById(R.id.rl_password2).setOnClickListener(this);
        mTvConfirmNumber.setOnClickListener(this);

        // Pre-fills the phone from the application's nurse info when present; otherwise the field
        // starts empty.
        if (application.getNurseInfo() != null) {
            mEtPhone.setText(application.getNurseInfo().getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm_number) {
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtile.showToast("请输入手机号码");
                return;
            }
            // Created once and reused; the listener set below replaces the previous one on every
            // tap.
            if (mIdentifyCodeManager == null) {
                mIdentifyCodeManager = new NurseGetIdentifyCodeManager(this);
            }
            // The manager's request object is filled in place before doRequest sends it.
            NurseGetOrderListReq req = mIdentifyCodeManager.getReq();
            req.setPhone(phone);
            if (TextUtils.equals("3", mType)) {
                mIdentifyCodeManager.setManager();
                req.setUserPhone(phone);
            }else if (TextUtils.equals("4", mType)){
                mIdentifyCodeManager.setSupport();
                req.staffId = mId;
            }

            // The result is cast to GetOrderListRes; its message is toasted for any code, and only
            // code 0 starts the countdown.
            mIdentifyCodeManager.setOnResultBackListener(new NurseGetIdentifyCodeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object result) {
                    dialogDismiss();

                    GetOrderListRes res = (GetOrderListRes) result;
                    int code = res.getCode();
                    ToastUtile.showToast(res.getMsg());

                    if (code == 0) {
                        // 60 seconds, so the button stays disabled for one minute after a
                        // successful send.
                        showPrompt(60);
                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            mIdentifyCodeManager.doRequest();
            // The loading dialog is shown after the request is issued, and both callbacks dismiss
            // it.
            dialogShow();
        } else if (id == R.id.rl_password) {
            // Tapping the surrounding row makes the field focusable, focuses it and opens the
            // keyboard on it.
            mEtPassword.setFocusable(true);
            mEtPassword.setFocusableInTouchMode(true);
            mEtPassword.requestFocus();
            mManager.showSoftInput(mEtPassword, 0);

        } else if (id == R.id.rl_password2) {
            mEtPassword2.setFocusable(true);
            mEtPassword2.setFocusableInTouchMode(true);
            mEtPassword2.requestFocus();
            mManager.showSoftInput(mEtPassword2, 0);

        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void option() {

        // Checks run in order: phone, code, new password, confirmation, then equality. The first
        // failure toasts and returns without sending anything.
        String confirm = mEtConfirmNumber.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String password2 = mEtPassword2.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtile.showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtile.showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtile.showToast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            ToastUtile.showToast("请确认新密码");
            return;
        }
        // Compared after trim, so " abc" and "abc " count as equal.
        if (!TextUtils.equals(password, password2)) {
            ToastUtile.showToast("俩次密码不一致");
            return;
        }

        if (mEditPasswordManager == null) {
            mEditPasswordManager = new NurseEditPasswordManager(this);
        }
        NurseEditPasswordReq req = mEditPasswordManager.getReq();
        req.setPhone(phone);
        req.setCaptchaCode(confirm);
        // Only the Md5Utile hash is sent. Type "3" repeats the same hash in both update fields,
        // and type "4" puts it in staffPassword.
        req.setNursePassword(Md5Utile.md5Password(password));

        if (TextUtils.equals("3", mType)) {
            mEditPasswordManager.setManager();
            req.setUserPhone(phone);
            req.setVerificationCode(confirm);
            req.setUpdatePassword(Md5Utile.md5Password(password));
            req.setUpdatePasswordConfirm(Md5Utile.md5Password(password));
        }else if (TextUtils.equals("4", mType)){
            mEditPasswordManager.setSupport();
            req.staffId = mId;
            req.captchaCode = confirm;
            req.staffPassword = Md5Utile.md5Password(password);
        }

        // A non-zero code only toasts the message and leaves the screen open.
        mEditPasswordManager.setOnResultBackListener(new NurseEditPasswordManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object result) {
                dialogDismiss();

                GetOrderListRes res = (GetOrderListRes) result;
                int code = res.getCode();
                ToastUtile.showToast(res.getMsg());
                if (code == 0) {
                    // On code 0, any type except "1" and "3", including null, opens a main screen
                    // with argument "1". Type "4" looks up the class named "SupportMainActivity";
                    // other types get NurseMainActivity. The screen then finishes in every code-0
                    // case.
                    if (!TextUtils.equals("1", mType) && !TextUtils.equals("3", mType)) {
                        ActivityUtile.startActivity(TextUtils.equals("4", mType) ? application.getActivityClass("SupportMainActivity") : NurseMainActivity.class, new String[]{"1"});
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                ToastUtile.showToast(error);

            }
        });
        mEditPasswordManager.doRequest();
        dialogShow();

    }

    public void showPrompt(int seconds) {
        // Casting to long before multiplying keeps the product in long arithmetic; 60 gives 60000
        // ms, ticking every 1000 ms.
        mCountDownTimer = new CountDownTimer((long) seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the button unclickable and shows the remaining time from
                // getDataFormatms1.
                mTvConfirmNumber.setClickable(false);
                mTvConfirmNumber.setText(getDataFormatms1(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is clickable again and its label is
                // restored.
                mTvConfirmNumber.setClickable(true);
                mTvConfirmNumber.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so no tick updates the view after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Formats a millisecond count as minutes and seconds. GMT+0 keeps the value from being shifted
     * by the local offset, so 59000 gives "00分59秒". The mm field covers durations under an hour.
     */
    public static String getDataFormatms1(long mss) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm分ss秒");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        //毫秒换算成时间字符串
        return formatter.format(mss);
    }
}
