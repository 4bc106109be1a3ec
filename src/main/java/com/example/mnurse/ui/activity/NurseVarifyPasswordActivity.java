/*
 * Asks for the nurse's password before a withdrawal. The keyboard is raised each time the screen
 * resumes, and option() sends the nurse id together with the password hashed by
 * Md5Utile.md5Password through NurseVarifyPasswordManager. Code 0 opens NurseCashOutActivity with
 * argument "1" and closes this screen; other codes and failures show a toast and leave the input
 * for another try.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseVarifyPasswordManager;
import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.NurseAccountListRes;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.ToastUtile;

/**
 * 验证密码，点击下一步进行校验密码是否正确
 */

public class NurseVarifyPasswordActivity extends MBaseNormalBar {
    private EditText mEtPassword;
    private NurseVarifyPasswordManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_varify_password);
        setBarTvText(1, "我的提现");
        setBarTvText(2, "下一步");
        mEtPassword = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called in onResume rather than onCreate so the keyboard comes back whenever the screen
        // returns to the front.
        CommonUtils.showKeyboard(mEtPassword, this);
    }

    @Override
    protected void option() {
        String pw = mEtPassword.getText().toString().trim();
        // Only empty input is rejected here, and input of only spaces counts as empty after trim;
        // whether the password is correct is decided by the server's reply code.
        if (TextUtils.isEmpty(pw)) {
            ToastUtile.showToast("请输入密码");
            return;
        }
        // The manager is created once and reused, and its listener is replaced on each attempt.
        if (mManager == null) {
            mManager = new NurseVarifyPasswordManager(this);
        }
        NurseWithdrawApplicationReq req = mManager.getReq();
        req.setNurseId(application.getNurseInfo().getId());
        // The typed text is hashed before it is placed on the request.
        req.setNursePassword(Md5Utile.md5Password(pw));
        mManager.setOnResultBackListener(new NurseVarifyPasswordManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                NurseAccountListRes res = (NurseAccountListRes) object;
                if (res.getCode() == 0) {
                    ActivityUtile.startActivity(NurseCashOutActivity.class, new String[]{"1"});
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
        mManager.doRequest();
        dialogShow();

    }
}
