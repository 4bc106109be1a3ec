/*
 * Account settings screen with links to phone rebinding, password change, face-login management
 * and real-name certification, plus a logout confirmation. onCreate registers with EventBus and
 * onDestroy unregisters, and in between a RefreshSelfInfoEvent marks the cached user as certified
 * and updates the certification row. Logout goes through a DialogHint whose button presses come
 * back to onDialogBack.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import maccount.R;
import maccount.ui.activity.face.MAccountFaceManageActivity;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.RefreshSelfInfoEvent;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户相关
 */
public class MAccountRelatedActivity extends MBaseNormalBar {

    TextView accountPasswordTv;
    TextView accountPhoneTv;
    CardView userOutLoginCv;
    /**
     * Created on the first logout tap and reused on later taps.
     */
    private DialogHint outLoginDialog;
    private TextView accountFaceTv;

    private TextView accountCertificationTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_related);

        setBarBack();
        setBarColor();
        setBarTvText(1, "账户相关");

        accountPhoneTv = (TextView) findViewById(R.id.account_phone_tv);
        accountPasswordTv = (TextView) findViewById(R.id.account_password_tv);
        userOutLoginCv = (CardView) findViewById(R.id.user_out_login_cv);
        accountFaceTv = (TextView) findViewById(R.id.account_face_tv);
        accountCertificationTv = (TextView) findViewById(R.id.account_certification_tv);

        accountPhoneTv.setOnClickListener(this);
        accountPasswordTv.setOnClickListener(this);
        userOutLoginCv.setOnClickListener(this);
        accountFaceTv.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // Only an uncertified user gets a click listener on the certification row, so the
        // certification branch in onClick is reachable only in that case.
        if (TextUtils.equals("1", application.getUser_2().isAuth)) {
            accountCertificationTv.setText("实名认证管理（已认证）");
        } else {
            accountCertificationTv.setOnClickListener(this);
            accountCertificationTv.setText("实名认证管理（未认证）");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.account_face_tv) {
            ActivityUtile.startActivity(MAccountFaceManageActivity.class);
        } else if (id == R.id.account_certification_tv) {
            // The certification screen is looked up by its registered name and receives "2" as its
            // argument.
            ActivityUtile.startActivity(application.getActivityClass("NurseVarifyCertificationActivity"), "2");
        } else if (id == R.id.account_phone_tv) {
            ActivityUtile.startActivity(MAccountPhoneBindingOldActivity.class);
        } else if (id == R.id.account_password_tv) {
            ActivityUtile.startActivity(MAccountPwdForgetActivity.class, "2");
        } else if (id == R.id.user_out_login_cv) {//账户退出
            if (outLoginDialog == null) {
                outLoginDialog = new DialogHint(this);
            }
            // Text, colours and listener are set again on every tap, so the reused dialog always
            // shows the logout prompt, and its buttons report to this activity's onDialogBack.
            outLoginDialog.setBtnsHint("取消", "退出");
            outLoginDialog.setMsg("确定退出登录");
            outLoginDialog.setMsgGravity(Gravity.CENTER);
            outLoginDialog.setBtnColours(0xff999999, 0xffff4859);
            outLoginDialog.setOnDialogBackListener(this);
            outLoginDialog.show();
        }
    }

    @Override
    public void onDialogBack(int requestCode, int type, String... msg) {
        // Type 1 only closes the dialog. Type 2 opens the "MainActivity" screen with argument "1"
        // and finishes this one. This method clears no user data itself.
        if (type == 1) {
            outLoginDialog.dismiss();
        }
        if (type == 2) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"), "1");
            finish();
        }
    }


    /**
     * Runs on the main thread because it changes views. It sets isAuth to "1" and saves the user
     * through setUser so other readers see the new flag. setClickable(false) stops taps on a row
     * that may have been given a listener in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshSelfInfoEvent event) {
        Doc user = application.getUser_2();
        user.isAuth = "1";
        application.setUser(user);
        accountCertificationTv.setText("实名认证管理（已认证）");
        accountCertificationTv.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity and keep delivering to it.
        EventBus.getDefault().unregister(this);
    }
}
