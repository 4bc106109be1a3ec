/*
 * Builds the manager profile page, which shows the user's name, company and installed app version.
 * The logout card opens a confirmation dialog, and the version row starts a request through
 * AppManager. Both dialogs report back through onDialogBack, and the DialogType field, set just
 * before a dialog is shown, tells that callback which dialog produced the button index.
 */
package com.elvitec.pat.mmanager.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.manager.ManagerExitManager;

import modulebase.net.manager.app.AppManager;
import modulebase.net.res.manager.ManagerLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

public class MManagerThirdPage extends MBaseViewPage implements View.OnClickListener {

    private ImageView mImHead;
    private TextView mTvName;
    private TextView mTvNurseWork;
    private TextView mTvVersion;
    // 1: customer service call dialog, 2: logout dialog
    private int DialogType;
    private String mVersionName;
    private DialogHint outLoginDialog;
    private CardView userOutLoginCv;
    private String mPhoneNumber = "010-55501234";
    private DialogHint dialogHint;

    public MManagerThirdPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_manager_third);
        userOutLoginCv = (CardView) findViewById(R.id.user_out_login_cv);
        findViewById(R.id.user_info_rl).setOnClickListener(this);
        mImHead = (ImageView) findViewById(R.id.user_head_iv);
        mTvName = (TextView) findViewById(R.id.user_name_tv);
        mTvNurseWork = (TextView) findViewById(R.id.user_dept_tv);
        mTvVersion = (TextView) findViewById(R.id.app_version_tv);
        userOutLoginCv.setOnClickListener(this);
        findViewById(R.id.user_version_rl).setOnClickListener(this);
        // Name and company are set only when both the login info and its adminUserVo are present;
        // otherwise the layout's own text remains.
        ManagerLoginRes.ManagerLoginObj manager = application.getManagerInfo();
        if (manager != null) {
            ManagerLoginRes.ManagerUserInfo user = manager.adminUserVo;
            if (user != null) {
                mTvName.setText(user.userName);
                mTvNurseWork.setText(user.companyName);
            }
        }
        // The version label reads the installed package's versionName, for example "1.2.0" becomes
        // "V 1.2.0"; an empty name leaves the label untouched, and a lookup failure is only
        // printed.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            mVersionName = pInfo.versionName;
            if (!TextUtils.isEmpty(mVersionName)) {
                mTvVersion.setText("V " + mVersionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.user_out_login_cv) {
            // The logout dialog is created once and reused on later clicks; DialogType is set to 2
            // before show so the callback treats the buttons as logout buttons.
            if (outLoginDialog == null) {
                outLoginDialog = new DialogHint(context);
            }
            DialogType = 2;
            outLoginDialog.setBtnsHint("取消", "退出");
            outLoginDialog.setMsg("确定退出登录");
            outLoginDialog.setMsgGravity(Gravity.CENTER);
            outLoginDialog.setBtnColours(0XFF999999, 0XFFFF4859);
            outLoginDialog.setOnDialogBackListener(this);
            outLoginDialog.show();
        } else if (i == R.id.user_version_rl) {
            // The cast requires this page to have been built with an Activity context; any other
            // Context throws ClassCastException here.
            AppManager.getInstance().setActivity((Activity) context).setType(2)
                    .doRequest();
        }
    }

    /**
     * Prepares the customer-service dialog with the phone number below the prompt and sets
     * DialogType to 1, so a second-button press dials that number.
     */
    private void callHelperDialog() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(context);
        }
        DialogType = 1;
        dialogHint.setMsg("拨打客服电话" + '\n' + '\n' + mPhoneNumber);
        dialogHint.setBtnsHint("取消", "拨打");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int id, int index, String... value) {
        // Index 1 is handled as the first (cancel) button and index 2 as the second (action)
        // button of whichever dialog DialogType records.
        if (DialogType == 1 && index == 2) {
            ActivityUtile.callPhone(mPhoneNumber);
        }
        if (DialogType == 1 && index == 1) {
            dialogHint.dismiss();
        }

        if (DialogType == 2 && index == 1) {
            outLoginDialog.dismiss();
        }
        if (DialogType == 2 && index == 2) {
            // Starts the activity class looked up under the name "ManagerMainActivity" with the
            // extra "1" before sending the exit request.
            ActivityUtile.startActivity(application.getActivityClass("ManagerMainActivity"), "1");
            new ManagerExitManager(this).doRequest();
        }
    }

    @Override
    public void onInitData() {

    }
}
