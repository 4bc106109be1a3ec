/*
 * Shows one pushed message and then reports it to the push-update service. getDetails loads the
 * message by the "consultId" extra for the user type in the "consultType" extra. When a non-null
 * detail arrives, it fills title, content and time, and only then calls refreshDetails. That
 * second request goes to the push-update service and, on code 0, posts RefreshListEvent so list
 * screens can reload.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.PatMessageDetailsManager;
import com.example.mnurse.net.res.nurse.PatMessageDetailsRes;

import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.message.PatMessageRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshListEvent;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

public class PatMessageDetailsActivity extends MBaseNormalBar {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private PatMessageDetailsManager mDetailsManager;
    private PatMessageDetailsManager mRefreshManager;

    /**
     * Either "DOC", which takes the login id from the doctor user, or any other value, which takes
     * it from the nurse info. It is also sent as the user type in both requests.
     */
    private String mNurseOrDoc;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_message_details);
        mId = getStringExtra("consultId");
        mNurseOrDoc = getStringExtra("consultType");
        setBarBack();
        setBarColor();
        setBarTvText(1, "消息详情");

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        getDetails();
    }

    private void getDetails() {
        if (mDetailsManager == null) {
            mDetailsManager = new PatMessageDetailsManager(this);
        }
        PatMessageReq req = mDetailsManager.getReq();
        if (TextUtils.equals("DOC", mNurseOrDoc)) {
            req.setLoginUserId(application.getUser_2().id);
        } else {
            req.setLoginUserId(application.getNurseInfo().getId());
        }
        req.setUserType(mNurseOrDoc);
        req.setId(mId);
        mDetailsManager.setOnResultBackListener(new PatMessageDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                PatMessageDetailsRes res = (PatMessageDetailsRes) object;
                if (res.getCode() == 0) {
                    PatMessageRes.PatMessageDetails details = res.getObj();
                    // A null detail with code 0 leaves the views empty and skips the update call.
                    if (details != null) {
                        mTvContent.setText(details.getPushContent());
                        mTvTitle.setText(details.getTitle());
                        // createTime is turned into a readable string with the pattern yyyy-MM-dd
                        // HH:mm:ss.
                        String time = CommonUtils.timeStamp2Date(details.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        mTvTime.setText(time);
                        // The update runs only after the detail has been shown, so the message is
                        // reported only once it has loaded.
                        refreshDetails();
                    }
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
        mDetailsManager.doRequest();
        dialogShow();
    }

    private void refreshDetails() {
        if (mRefreshManager == null) {
            // This is a separate manager from mDetailsManager, and its service is switched to the
            // push-update name on every call.
            mRefreshManager = new PatMessageDetailsManager(this);
        }
        PatMessageReq req = mRefreshManager.getReq();
        req.service = "smarthos.home.nurse.push.update";
        if (TextUtils.equals("DOC", mNurseOrDoc)) {
            req.setLoginUserId(application.getUser_2().id);
        } else {
            req.setLoginUserId(application.getNurseInfo().getId());
        }
        req.setUserType(mNurseOrDoc);
        req.setId(mId);
        mRefreshManager.setOnResultBackListener(new PatMessageDetailsManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                PatMessageDetailsRes res = (PatMessageDetailsRes) object;
                if (res.getCode() == 0) {
                    // Posted only on code 0; no message data is read from this reply.
                    EventBus.getDefault().post(new RefreshListEvent());
                } else {
                    ToastUtile.showToast(res.getMsg());
                }

            }

            @Override
            public void onFailed(String error) {
                ToastUtile.showToast(error);
            }
        });
        mRefreshManager.doRequest();
    }
}
