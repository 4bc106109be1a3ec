/*
 * Registers a new patient. Tapping the code button sends the phone number for a verification code,
 * stores the returned cid in mCid, and starts a 60-second countdown that disables the button.
 * Tapping register checks phone, name, id card and code in that order, then sends them with mCid
 * and an optional invitation code. The invitation code is cached in DataSave and prefilled on the
 * next visit. A successful registration closes the screen.
 */
package com.example.mnurse.ui.activity.health;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.health.FastRegisterManager;
import com.example.mnurse.net.manager.health.RegisterCodeManager;
import com.example.mnurse.net.req.health.FastRegisterReq;
import com.example.mnurse.net.res.health.SearchPatRes;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.ToastUtile;

/**
 * description:快捷注册用户
 */
public class FastRegisteActivity extends MBaseNormalBar {
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtIdNumber;
    private EditText mEtConfirmNumber;
    private EditText mEtInvitate;
    private CountDownTimer mCountDownTimer;
    private TextView mTvConfirmNumber;
    private TextView mTvRegister;

    /**
     * Comes from the verification-code response. It stays null if register is tapped before any
     * code was requested, and is sent as it is.
     */
    private String mCid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_registe);
        setBarColor();
        setBarBack();
        initViews();
        setBarTvText(1, "注册新用户");
        //获取邀请码
        String invite = DataSave.stringGet(DataSave.PERSON_INVITATION_CODE);
        if (!TextUtils.isEmpty(invite)) {
            mEtInvitate.setText(invite);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer write to this screen's views once it is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtIdNumber = (EditText) findViewById(R.id.et_idcard);
        mEtConfirmNumber = (EditText) findViewById(R.id.et_confirm_number);
        mEtInvitate = (EditText) findViewById(R.id.et_invitate);
        mTvConfirmNumber = (TextView) findViewById(R.id.tv_confirm_number);
        mTvRegister = (TextView) findViewById(R.id.tv_register);

        mTvConfirmNumber.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.tv_confirm_number) {
            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                //提示请填写手机号
                ToastUtile.showToast("请填写电话号码");
                return;
            }
            //请求验证码
            RegisterCodeManager manager = new RegisterCodeManager(this);
            manager.getReq().mobile = phone;
            manager.setOnResultBackListener(new RegisterCodeManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    SearchPatRes res = (SearchPatRes) data;
                    if (res.code == 0) {
                        SearchPatRes.SearchPat obj = res.obj;
                        //设置验证码获取时间
                        showPrompt(60);
                        if (obj != null) {
                            mCid = obj.cid;
                        }
                    } else {
                        ToastUtile.showToast(res.msg);
                    }
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            dialogShow();
            manager.doRequest();
        } else if (v == R.id.tv_register) {
            String invitate = mEtInvitate.getText().toString().trim();
            //缓存邀请码
            if (!TextUtils.isEmpty(invitate)) {
                // The code is cached before the field checks, so it is kept even when registration
                // later fails validation.
                DataSave.stringSave(DataSave.PERSON_INVITATION_CODE, invitate);
            }

            String phone = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                //提示请填写手机号
                ToastUtile.showToast("请填写电话号码");
                return;
            }

            String name = mEtName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                //提示请填写姓名
                ToastUtile.showToast("请填写姓名");
                return;
            }

            String idCard = mEtIdNumber.getText().toString().trim();
            if (TextUtils.isEmpty(idCard)) {
                //提示请填写身份证号
                ToastUtile.showToast("请填写身份证");
                return;
            }

            String confirmNumber = mEtConfirmNumber.getText().toString().trim();
            if (TextUtils.isEmpty(confirmNumber)) {
                //提示请填写验证码
                ToastUtile.showToast("请填写验证码");
                return;
            }

            FastRegisterManager manager = new FastRegisterManager(this);
            FastRegisterReq req = manager.getReq();
            req.captcha = confirmNumber;
            req.cid = mCid;
            req.patIdcard = idCard;
            req.patMobile = phone;
            req.patName = name;
            // An empty invitation field leaves the request's invitationCode as the manager built
            // it.
            if (!TextUtils.isEmpty(invitate))
                req.invitationCode = invitate;

            manager.setOnResultBackListener(new FastRegisterManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object data) {
                    dialogDismiss();
                    SearchPatRes res = (SearchPatRes) data;
                    ToastUtile.showToast(res.msg);
                    // The screen stays open on failure so the user can correct the input. The
                    // server message is shown in both cases.
                    if (res.code == 0)//注册成功则关闭页面
                        finish();
                }

                @Override
                public void onFailed(String error) {
                    dialogDismiss();
                    ToastUtile.showToast(error);
                }
            });
            dialogShow();
            manager.doRequest();
        } else
            super.onClick(v);
    }

    /**
     * 验证码倒计时
     *  @param seconds  倒计时时间.单位:秒
     */
    public void showPrompt(int seconds) {
        // Cancels any running timer so two timers never update the label at the same time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Takes the total and the tick in milliseconds. For example, seconds = 60 gives 60000 ms
        // with a tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Set on every tick. onFinish restores clicking and the label text.
                mTvConfirmNumber.setClickable(false);
                mTvConfirmNumber.setText(getDataFormatms1(l));
            }

            @Override
            public void onFinish() {
                mTvConfirmNumber.setClickable(true);
                mTvConfirmNumber.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    public static String getDataFormatms1(long date) {
        // Formats a millisecond count as a duration, for example 59000 gives "00分59秒". Only
        // minutes and seconds are shown, so counts of an hour or more wrap around.
        SimpleDateFormat format = new SimpleDateFormat("mm分ss秒");
        // Using GMT makes the epoch offset zero, so the count is not shifted by the device's time
        // zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format.format(date);
    }
}
