/*
 * Runs the first registration step. The user enters a phone number, a password twice and an
 * optional invitation code, gets an SMS code and then submits to create the account. Asking for a
 * code first requests a picture code for the phone, and that result opens PopupImageCode223. When
 * the popup reports back through onPopupBack, the send is announced and a 60-second countdown runs
 * on the code button. Submitting sends the phone, the MD5 of the password and the code. On
 * success, the returned user info and token are stored on the application and the base-info screen
 * opens. Each request shows a progress dialog that both of its callbacks dismiss.
 */
package com.example.mnurse.ui.activity.register;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.GetPicCodeManager;
import com.example.mnurse.net.manager.nurse.NurseGetVerifyCodeManager;
import com.example.mnurse.net.manager.nurse.NurseVerifyCodeManager;
import com.example.mnurse.net.req.nurse.NurseVerifyCodeReq;
import com.example.mnurse.net.res.nurse.GetPicCodeRes;
import com.example.mnurse.ui.view.PopupImageCode223;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.ToastUtile;

/**注册
 */

public class RegisterActivity extends MBaseNormalBar {
    private String mPhone;
    private EditText mEtPhone;
    private TextView mTvConfirmNumber;
    private NurseVerifyCodeManager mVerifyManager;
    private EditText mEtConfirmNumber;
    private EditText  mEtPassword;
    private EditText  mEtPassword2;
    private EditText  mEtInvitationNumber;
    private InputMethodManager   mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Optional phone number passed by the caller under arg0; when present, initViews uses it
        // to pre-fill the phone field.
        mPhone=getStringExtra("arg0");
        setBarBack();
        setBarColor();
	    setBarTvText(1, "注册");
        initViews();
        // Fetched after initViews; only the password-row click branches use it, and those cannot
        // fire before onCreate finishes.
        mManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        mEtPhone=(EditText)findViewById(R.id.et_phone);
        mTvConfirmNumber=(TextView)findViewById(R.id.tv_confirm_number);
        mEtConfirmNumber=(EditText)findViewById(R.id.et_confirm_number);
        mEtPassword=(EditText)findViewById(R.id.et_password);
        mEtPassword2=(EditText)findViewById(R.id.et_password2);
        mEtInvitationNumber=(EditText)findViewById(R.id.et_invitation_number);

        // The whole password rows are clickable, so a tap anywhere on a row focuses its field and
        // raises the keyboard.
        findViewById(R.id.rl_password).setOnClickListener(this);
        findViewById(R.id.rl_password2).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        mTvConfirmNumber.setOnClickListener(this);
        if (!TextUtils.isEmpty(mPhone)){
            mEtPhone.setText(mPhone);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
            // The same password checks as on submit run here, so a code is only requested once
            // both passwords are filled in and equal.
            if (vId == R.id.tv_confirm_number) {//获取验证码
                String phone=mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtile.showToast("请输入手机号码");
                    return;
                }
                String  password = mEtPassword.getText().toString().trim();
                String  password2 = mEtPassword2.getText().toString().trim();
                if (TextUtils.isEmpty(password)){
                    ToastUtile.showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(password2)){
                    ToastUtile.showToast("请确认密码");
                    return;
                }
                if (!TextUtils.equals(password, password2)){
                    ToastUtile.showToast("俩次密码不一致");
                    return;
                }
                GetPicCodeManager  manager = new GetPicCodeManager(this);
                // Only the phone number goes on this request.
                manager.getReq().phone=phone;
                manager.setOnResultBackListener(new GetPicCodeManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object obj) {
                        dialogDismiss();
                        GetPicCodeRes res = (GetPicCodeRes) obj;
                        if (res .code == 0 ) {
                            // A success without a picture payload does nothing more: no popup and
                            // no toast.
                            if (res .obj == null) {return; }
                            // The popup gets the field's current untrimmed text rather than the
                            // trimmed phone sent above.
                            String phone = mEtPhone.getText().toString();
                            PopupImageCode223  popup = new PopupImageCode223(RegisterActivity.this);
                            // The activity is the popup's listener; its onPopupBack starts the
                            // countdown.
                            popup.setOnPopupBackListener(RegisterActivity.this);
                            popup.setDes(res .obj, phone) ;
                            popup.showLocation(Gravity.CENTER) ;
                        } else {
                            ToastUtile .showToast(res.msg) ;
                        }
                    }

                    @Override
                    public void onFailed(String strMsg) {
                        dialogDismiss();
                        ToastUtile.showToast(strMsg);
                    }
                });
                manager.doRequest();
                dialogShow();
                return;
            } else if (vId == R.id.rl_password) {
                // Focusable flags are set before requestFocus, so the field can take focus even if
                // the layout made it unfocusable.
                mEtPassword.setFocusable(true);
                mEtPassword.setFocusableInTouchMode(true);
                mEtPassword.requestFocus();
                mManager.showSoftInput(mEtPassword, 0);
                return;
            } else if (vId == R.id.rl_password2) {
                mEtPassword2.setFocusable(true);
                mEtPassword2.setFocusableInTouchMode(true);
                mEtPassword2.requestFocus();
                mManager.showSoftInput(mEtPassword2, 0);
                return;
            } else if (vId == R.id.tv_next) {
                String phone_t=mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone_t)){
                    ToastUtile.showToast("请输入手机号码");
                    return;
                }
                String  password_t = mEtPassword.getText().toString().trim();
                String  password2_t = mEtPassword2.getText().toString().trim();
                if (TextUtils.isEmpty(password_t)){
                    ToastUtile.showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(password2_t)){
                    ToastUtile.showToast("请确认密码");
                    return;
                }
                if (!TextUtils.equals(password_t, password2_t)){
                    ToastUtile.showToast("俩次密码不一致");
                    return;
                }
                // The invitation code is optional and goes on the request only when non-empty; the
                // SMS code is required.
                String invitationCodet = mEtInvitationNumber.getText().toString().trim();
                String number=mEtConfirmNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)){
                    ToastUtile.showToast("请填写验证码");
                    return;
                }
                // Created once and reused on repeated submits; each submit overwrites the phone,
                // password and code fields on its request.
                if (mVerifyManager==null){
                    mVerifyManager=new NurseVerifyCodeManager(this);
                }
                NurseVerifyCodeReq req=mVerifyManager.getReq();
                req.setPhone(phone_t);
                // The request carries the Md5Utile form of the password rather than the typed
                // text.
                req.setNursePassword(Md5Utile.md5Password(password_t));
                req.setCaptchaCode(number);
                if (!TextUtils.isEmpty(invitationCodet)){
                    req.setInvitationCode(invitationCodet);
                }
                mVerifyManager.setOnResultBackListener(new NurseVerifyCodeManager.OnResultBackListener() {
                    @Override
                    public void onSuccessed(Object ob) {
                        dialogDismiss();
                        NurseLoginRes res = (NurseLoginRes) ob;
                        if (res.getCode() == 0) {
                            NurseLoginRes.LoginUserInfo loginUserInfo = res.getObj();
                            // A top-level token takes priority: it is copied onto the user info,
                            // set as the request token, and the info is saved. The next check
                            // covers a token that came only inside the user info; when this branch
                            // has run, it repeats the same values.
                            if (!TextUtils.isEmpty(res.getToken())) {
                                loginUserInfo.setToken(res.getToken());
                                MBaseUrlManger.setTOKEN(res.getToken());
                                application.setNurseInfo(loginUserInfo);
                            }
                            if (!TextUtils.isEmpty(loginUserInfo.getToken())) {
                                MBaseUrlManger.setTOKEN(loginUserInfo.getToken());
                                application.setNurseInfo(loginUserInfo);
                            }
                            // The user info is passed to the base-info screen whether or not a
                            // token was found.
                            ActivityUtile.startActivity(RegisterBaseInfoActivity.class, loginUserInfo);
                        }else {
                            ToastUtile.showToast(res.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String strMsg) {
                        dialogDismiss();
                        ToastUtile.showToast(strMsg);
                    }
                });
                mVerifyManager.doRequest();
                dialogShow();
                return;
        }
        // Ids not handled above fall through to the base class click handling.
        super.onClick(v);
    }
     private CountDownTimer mCountDownTimer;
    /**
     * Counts down for the given number of seconds; 60 gives a 60,000 ms timer ticking every
     * 1,000 ms. The button stays unclickable until onFinish.
     */
    public void showPrompt(int seconds) {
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
    /**
     * Formats a duration, not a clock time. The UTC zone keeps the device's offset out, so 75,000
     * ms gives 01分15秒. Minutes wrap at 60 because mm is minute-of-hour, and a new formatter is
     * built on each call.
     */
    public static String getDataFormatms1(long millis) {
        SimpleDateFormat dateFormatms = new SimpleDateFormat("mm分ss秒");
        dateFormatms.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return dateFormatms.format(millis);
    }

    @Override
    public void onPopupBack(int requestcode, int resultCode, Object obj)  {
        switch (requestcode) {
            case PopupImageCode223.POP_IMAGE_CODE://图文验证
                // Reaching this case means the popup reported a completed picture check, so the
                // send is announced and the code button counts down from 60 seconds.
                ToastUtile.showToast("验证码已发送");
                showPrompt(60) ;
                break;
        }
        // The base class handles every request code, including POP_IMAGE_CODE.
        super.onPopupBack( requestcode, resultCode, obj) ;
    }
    NurseGetVerifyCodeManager mCodeManager;

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the TextView after the activity is gone;
        // the timer is null when no code was ever requested.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
