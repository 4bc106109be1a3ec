/*
 * Builds the support-staff profile page, which shows the staff name, hospital and installed app
 * version. Its rows open personal info, open the change-password screen with the staff id, start
 * an AppManager request, or open a logout confirmation. Both dialogs share the onDialogBack
 * callback, and the DialogType field, set before each show, decides which branch handles the
 * pressed button index. Confirming logout navigates first and then sends an exit request marked
 * with setSupport.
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
import com.elvitec.pat.mmanager.ui.activity.support.SupportPrivateInfoActivity;

import modulebase.net.manager.app.AppManager;
import modulebase.net.res.nurse.SupportLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

public class MSupportThirdPage extends MBaseViewPage implements View.OnClickListener {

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
    private SupportLoginRes.SupportStaffObj mSupportInfo;
    private TextView mTvFoot;

    public MSupportThirdPage(Context context) {
        super(context);
    }

    /**
     * Works only after onViewCreated has bound mTvFoot; an earlier call throws
     * NullPointerException.
     */
    public void setTodayFoots(int step) {
        mTvFoot.setText("今日步数：" + step + "步");
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_support_third);
        userOutLoginCv = (CardView) findViewById(R.id.user_out_login_cv);
        findViewById(R.id.user_info_rl).setOnClickListener(this);
        findViewById(R.id.user_change_password_rl).setOnClickListener(this);
        mImHead = (ImageView) findViewById(R.id.user_head_iv);
        mTvName = (TextView) findViewById(R.id.user_name_tv);
        mTvNurseWork = (TextView) findViewById(R.id.user_dept_tv);
        mTvVersion = (TextView) findViewById(R.id.app_version_tv);
        mTvFoot = (TextView) findViewById(R.id.tv_foot);
        userOutLoginCv.setOnClickListener(this);
        findViewById(R.id.user_version_rl).setOnClickListener(this);
        // The support info is kept in a field because the change-password click later reads its
        // id.
        mSupportInfo = application.getSupportInfo();
        if (mSupportInfo != null) {
            // Appending "" shows the text "null" for a missing name or hospital instead of
            // throwing an exception.
            mTvName.setText(mSupportInfo.name + "");
            mTvNurseWork.setText(mSupportInfo.carerCompanyHosName + "");
        }
        // The version label reads the installed versionName, for example "2.0" becomes "V 2.0"; an
        // empty name leaves the label unchanged and a lookup failure is only printed.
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
        if (i == R.id.user_info_rl) {
            ActivityUtile.startActivity(SupportPrivateInfoActivity.class);
        } else if (i == R.id.user_change_password_rl) {
            // Without support info there is no id to pass, so the tap is ignored.
            if (mSupportInfo == null) {
                return;
            }
            // The target activity class is resolved by name through the application and started
            // with the extras "4" and the staff id.
            ActivityUtile.startActivity(application.getActivityClass("NurseEditPasswordActivity"), "4", mSupportInfo.id);
        } else if (i == R.id.user_out_login_cv) {
            // The dialog is created once and reused; DialogType 2 is set before show so the
            // callback applies the logout branches.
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
            // The cast requires an Activity context; building the page with any other Context
            // throws ClassCastException on this tap.
            AppManager.getInstance().setActivity((Activity) context).setType(2)
                    .doRequest();
        }
    }

    /**
     * Sets DialogType to 1 and shows the phone number two lines below the prompt, so the second
     * button dials mPhoneNumber.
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
        // Index 1 is handled as the cancel button and index 2 as the action button of the dialog
        // recorded in DialogType.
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
            // Opens the class looked up under the name "SupportMainActivity" with the extra "1"
            // before the exit request is built.
            ActivityUtile.startActivity(application.getActivityClass("SupportMainActivity"), "1");
            ManagerExitManager manager = new ManagerExitManager(this);
            // setSupport is called on this exit manager before doRequest; the manager profile page
            // sends its exit request without this call.
            manager.setSupport();
            manager.doRequest();
        }
    }

    @Override
    public void onInitData() {

    }
}
