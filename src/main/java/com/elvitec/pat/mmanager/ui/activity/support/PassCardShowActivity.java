/*
 * Shows the logged-in support staff member's pass code as an image. onCreate takes the staff id
 * from the cached support info and sends a GetPassCardManager request, with a loading dialog open
 * while it waits. On code 0 the returned staffIntoCodeUrl is loaded into the ImageView, and the
 * launcher icon is passed as the default image. Any other code, or a failure, shows its message as
 * a toast.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.os.Bundle;
import android.widget.ImageView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.support.GetPassCardManager;
import com.elvitec.pat.mmanager.net.res.support.GetPassCardRes;

import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ToastUtile;

public class PassCardShowActivity extends MBaseNormalBar {
    private ImageView mIvShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_card_show);
        setBarColor();
        setBarBack();
        setBarTvText(1, "通行码");

        mIvShow = (ImageView) findViewById(R.id.iv_show);
        GetPassCardManager nm = new GetPassCardManager(this);
        SupportLoginRes.SupportStaffObj info = application.getSupportInfo();
        // Without cached staff info, the method returns before any listener, request or dialog is
        // set up, so the image stays blank.
        if (info == null) return;

        nm.getReq().staffId = info.id;
        nm.setOnResultBackListener(new GetPassCardManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object resObj) {
                // Each callback closes the dialog first, so it never stays open whatever the
                // outcome.
                dialogDismiss();
                GetPassCardRes res = (GetPassCardRes) resObj;
                if (res.code == 0) {
                    GetPassCardRes.GetPassCardObj obj = res.obj;
                    // A code-0 response with no obj leaves the image unchanged and shows no
                    // message.
                    if (obj != null){
                        ImageLoadingUtile.loading(PassCardShowActivity.this, obj.staffIntoCodeUrl, R.mipmap.ic_launcher, mIvShow);
                    }
                } else {
                    ToastUtile.showToast(res.msg);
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

}
