/*
 * Shows the logged-in nurse's profile. It loads the nurse's info from the server, writes it back
 * to the application and fills the header, and it shows the app version read from the package
 * manager. Rows open other screens or start an app-update request. Two rows open DialogHint
 * prompts, one to call support and one to log out. Both prompts report to onDialogBack on this
 * page, and DialogType records which one was opened last so the shared callback knows how to act.
 * Confirming logout starts the main activity, then sends an exit request with the stored or
 * current token.
 */
package com.example.mnurse.ui.page;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.NurseExitManager;
import com.example.mnurse.net.manager.nurse.NurseGetSelfInfomationManager;
import com.example.mnurse.net.res.nurse.PhysicalEndRes;
import com.example.mnurse.ui.activity.ArrangeSelfActivity;
import com.example.mnurse.ui.activity.MySkillActivity;
import com.example.mnurse.ui.activity.NurseEvaluationActivity;
import com.example.mnurse.ui.activity.NurseIncomeActivity;
import com.example.mnurse.ui.activity.NursePrivateInfoActivity;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.manager.app.AppManager;
import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 护士 我的
 */
public class MNurseThirdPage extends MBaseViewPage implements View.OnClickListener {

    private ImageView mImHead;
    private NurseGetSelfInfomationManager mManager;
    private TextView mTvName, mTvInvitation, mTvNurseWork, mTvVersion;
    /**
     * The support number is shown in the call dialog and dialled on confirm. mVersionName is
     * filled from the package info.
     */
    private String mPhoneNumber = "010-55501234", mVersionName;
    private DialogHint dialogHint;

    public MNurseThirdPage(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
    }
    private CardView userOutLoginCv;
    private DialogHint outLoginDialog;
    /**
     * Set to 1 by the call dialog and to 2 by the logout dialog just before each is shown.
     * onDialogBack reads it because both dialogs use this page as their listener.
     */
    private int DialogType;
    /**
     * Holds the last successful info reply and is null until one arrives. The profile row passes
     * it as it is.
     */
    private NurseLoginRes.LoginUserInfo mNurseInfos;

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_nurse_third);
        userOutLoginCv = (CardView) findViewById(R.id.user_out_login_cv);
        findViewById(R.id.user_info_rl).setOnClickListener(this);
        findViewById(R.id.user_evaluate_rl).setOnClickListener(this);
        findViewById(R.id.user_arrange_self).setOnClickListener(this);
        findViewById(R.id.rl_skills).setOnClickListener(this);
        findViewById(R.id.user_money_rl).setOnClickListener(this);
        findViewById(R.id.rl_call).setOnClickListener(this);
        mImHead = (ImageView) findViewById(R.id.user_head_iv);
        mTvName = (TextView) findViewById(R.id.user_name_tv);
        mTvNurseWork = (TextView) findViewById(R.id.user_dept_tv);
        mTvInvitation = (TextView) findViewById(R.id.tv_invitation_code);
        mTvVersion = (TextView) findViewById(R.id.app_version_tv);
        userOutLoginCv.setOnClickListener(this);
        findViewById(R.id.user_version_rl).setOnClickListener(this);
        findViewById(R.id.rl_face).setOnClickListener(this);

        // Loads the profile every time the view is created.
        refreshBaseInfo();

        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0 are enough because only the version name is read. If the package is not
            // found, the label keeps its layout text.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            mVersionName = packageInfo.versionName;
            if (!TextUtils.isEmpty(mVersionName)) {
                mTvVersion.setText("V " + mVersionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the nurse's details by id through one reused manager. On code 0 the reply is stored
     * and shown; otherwise its message is toasted. Callable from outside to reload.
     */
    public void refreshBaseInfo() {
        if (mManager == null) {
            mManager = new NurseGetSelfInfomationManager(this);
        }
        mManager.getReq().setNurseId(application.getNurseInfo().getId());
        mManager.setOnResultBackListener(new NurseGetSelfInfomationManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object object) {
                dialogDismiss();
                NurseLoginRes resultUserInfo = (NurseLoginRes) object;
                if (resultUserInfo.getCode() == 0) {
                    mNurseInfos = resultUserInfo.getObj();
                    // The fresh info is written back to the application, which the order-list
                    // pages read for the nurse id and token.
                    application.setNurseInfo(mNurseInfos);
                    setDatas();
                } else {
                    ToastUtile.showToast(resultUserInfo.getMsg());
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

    /**
     * Expects mNurseInfos to be set. It is only called right after a successful reply assigns it.
     */
    private void setDatas() {
        ImageLoadingUtile.loadingCircle(context, mNurseInfos.getHeadPortrait(), R.mipmap.default_doc_head, mImHead);
        mTvName.setText(mNurseInfos.getName());
        // Title and department go on the first line, and the hospital name on the second.
        mTvNurseWork.setText(mNurseInfos.getTitle() + "  " + mNurseInfos.getDeptName() + "\n" + mNurseInfos.getHosName());
        // The visible text adds a copy hint, while the long press copies the bare code.
        mTvInvitation.setText(mNurseInfos.getInvitationCode() + "   (长按复制)");
        // A new listener is set on every refresh, so it always copies the latest code.
        mTvInvitation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(mNurseInfos.getInvitationCode());
                ToastUtile.showToast("复制成功");
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_out_login_cv) {
            if (outLoginDialog == null) {
                outLoginDialog = new DialogHint(context);
            }
            // Marks the logout dialog as the one onDialogBack answers for.
            DialogType = 2;
            outLoginDialog.setBtnsHint("取消", "退出");
            outLoginDialog.setMsg("确定退出登录");
            outLoginDialog.setMsgGravity(Gravity.CENTER);
            outLoginDialog.setBtnColours(Color.parseColor("#999999"), Color.parseColor("#FF4859"));
            outLoginDialog.setOnDialogBackListener(this);
            outLoginDialog.show();

        } else if (id == R.id.user_info_rl) {
            ActivityUtile.startActivity(NursePrivateInfoActivity.class, mNurseInfos);

        } else if (id == R.id.user_evaluate_rl) {
            ActivityUtile.startActivity(NurseEvaluationActivity.class);

        } else if (id == R.id.user_arrange_self) {
            ActivityUtile.startActivity(ArrangeSelfActivity.class);

        } else if (id == R.id.rl_skills) {
            ActivityUtile.startActivity(MySkillActivity.class);

        } else if (id == R.id.user_money_rl) {
            ActivityUtile.startActivity(NurseIncomeActivity.class);

        } else if (id == R.id.rl_call) {
            callHelperDialog();

        } else if (id == R.id.user_version_rl) {
            // Sets type 2 on the app manager and sends its request with this page's context as the
            // activity. The context must therefore be an Activity, or the cast fails.
            AppManager.getInstance().setActivity((Activity) context).setType(2).doRequest();

        } else if (id == R.id.rl_face) {
            // The face-management screen class is looked up by name from the application and
            // opened with the single argument "1".
            ActivityUtile.startActivity(
                    application.getActivityClass("MAccountFaceManageActivity"),
                    new String[]{"1"});
        }
    }

    /**
     * Reuses one dialog. DialogType is set to 1 before showing, so the shared callback treats
     * button presses as call or cancel.
     */
    private void callHelperDialog() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(context);
        }
        DialogType = 1;
        dialogHint.setMsg("拨打客服电话\n\n" + mPhoneNumber);
        dialogHint.setBtnsHint("取消", "拨打");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * msgType is not read. The action depends on DialogType and the button index, where 1 and 2
     * match the first and second button hints set when the dialog was opened.
     */
    @Override
    public void onDialogBack(int msgType,int whitchBtn, String... conditions) {
        //拨打电话
        if (DialogType == 1 && whitchBtn == 2) {
            ActivityUtile.callPhone(mPhoneNumber);
        }
        //取消拨打电话
        if (DialogType == 1 && whitchBtn == 1) {
            dialogHint.dismiss();
        }
        //取消退出
        if (DialogType == 2 && whitchBtn == 1) {
            outLoginDialog.dismiss();
        }
        //退出登录
        if (DialogType == 2 && whitchBtn == 2) {
            // The main activity is started with "1" before the exit request is built and sent.
            ActivityUtile.startActivity(
                    application.getActivityClass("NurseMainActivity"),
                    new String[]{"1"});
            if (mExitManager == null) {
                mExitManager = new NurseExitManager(this);

            }
            // The token comes from the URL manager only when the request has none, so once it is
            // set it is kept for later logouts from this page.
            if (TextUtils.isEmpty(mExitManager.getReq().token)){
                mExitManager.getReq().token = MBaseUrlManger.getTOKEN();
            }
            mExitManager.setOnResultBackListener(new NurseExitManager.OnResultBackListener() {
                @Override
                public void onSuccessed(Object object) {
                    PhysicalEndRes exitRes = (PhysicalEndRes) object;
                    // A zero code shows nothing. Only an error code or a failure is toasted.
                    if (exitRes.getCode() != 0) {
                        ToastUtile.showToast(exitRes.getMsg());
                    }
                }
                @Override
                public void onFailed(String error) {
                    ToastUtile.showToast(error);
                }
            });
            mExitManager.doRequest();
        }
    }
    /**
     * Created on the first confirmed logout and reused after that.
     */
    private NurseExitManager mExitManager;
}
