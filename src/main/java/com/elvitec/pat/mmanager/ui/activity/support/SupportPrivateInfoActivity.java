/*
 * Displays the logged-in support staff member's profile and refreshes the cached copy of it.
 * onCreate binds the views, then requests the profile using the cached staff id. On code 0 the
 * returned staffVo is given the response's uploadDataInterval, saved back through
 * application.setSupportInfo, and shown in the text fields. If the response has no obj, the fields
 * are filled from the cached info instead. With no cached info at all, a toast is shown and the
 * login activity is opened, and no request is made.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.SupportPrivateInfoManager;

import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 搀扶工个人信息
 */

public class SupportPrivateInfoActivity extends MBaseNormalBar {
    /**
     * Text fields filled from one staff object, either fresh from the server or from the
     * application cache.
     */
    private TextView mTvName, mTvPhone, mTvHospital, mTvGood, mTvIdNumber;
    private ImageView mIvHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_private_info);
        setBarColor();
        setBarBack();
        setBarTvText(1, "个人信息");
        initViews();

        SupportPrivateInfoManager nm = new SupportPrivateInfoManager(this);
        SupportLoginRes.SupportStaffObj info = application.getSupportInfo();
        // A missing cache means the user is logged out: the method returns before any listener or
        // dialog is set up.
        if (info == null) {
            ToastUtile.showToast("您已登出，请重新登录");
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            return;
        }
        nm.getReq().staffId = info.id;
        nm.setOnResultBackListener(new SupportPrivateInfoManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object resObj) {
                dialogDismiss();
                SupportLoginRes res = (SupportLoginRes) resObj;
                // A non-zero code only closes the dialog and shows nothing, leaving the fields
                // empty.
                if (res.code == 0) {
                    SupportLoginRes.SupportLoginObj obj = res.obj;
                    if (obj != null) {
                        SupportLoginRes.SupportStaffObj info = obj.staffVo;

                        if (info != null) {
                            // uploadDataInterval comes on the outer response object, so it is
                            // copied onto the staff object before caching, and later
                            // getSupportInfo callers see it.
                            info.uploadDataInterval = obj.uploadDataInterval;
                            application.setSupportInfo(info);

                            // Appending "" makes each value a String, so a null field appears as
                            // the text null.
                            mTvName.setText(info.name + "");
                            mTvPhone.setText(info.phone + "");
                            mTvHospital.setText(info.carerCompanyHosName + "");
                            mTvIdNumber.setText(info.idNumber + "");
                            mTvGood.setText(info.introduce + "");
                        }
                    } else {
                        // This is the local variable name reused in a separate scope; it reads the
                        // cache, which still holds whatever was saved at login or by an earlier
                        // refresh.
                        SupportLoginRes.SupportStaffObj info = application.getSupportInfo();
                        if (info != null) {
                            mTvName.setText(info.name + "");
                            mTvPhone.setText(info.phone + "");
                            mTvHospital.setText(info.carerCompanyHosName + "");
                            mTvIdNumber.setText(info.idNumber + "");
                            mTvGood.setText(info.introduce + "");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                ToastUtile.showToast(errMsg);
            }
        });
        nm.doRequest();
        dialogShow();
    }

    /**
     * Must run before the request callback uses the fields, which is why onCreate calls it first.
     */
    private void initViews() {
        mIvHead = (ImageView) findViewById(R.id.user_head_iv);
        mTvName = (TextView) findViewById(R.id.user_name_tv);
        mTvPhone = (TextView) findViewById(R.id.user_phone_tv);
        mTvHospital = (TextView) findViewById(R.id.institution_tv);
        mTvGood = (TextView) findViewById(R.id.user_good_tv);
        mTvIdNumber = (TextView) findViewById(R.id.idnumber_tv);
    }
}
