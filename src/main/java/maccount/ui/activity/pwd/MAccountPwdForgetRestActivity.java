/*
 * Final step of password recovery or change: the user enters a new password twice, and it is
 * submitted with the code and cid verified on the previous screen. The "arg0" mode from that
 * screen picks the title and decides what happens after PasswordForgetManager succeeds. Mode "1"
 * goes on to fetch user info and stores the phone from "arg3" as the login name before showing
 * success. OnBack handles both the reset reply and the user-info reply.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import maccount.R;
import maccount.net.manager.account.PasswordForgetManager;
import maccount.net.manager.account.UserInfoGetManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MyBaseCompatActivity;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DataSave;

/*
 *忘记密码重置
 */
public class MAccountPwdForgetRestActivity extends MBaseNormalBar {
    /**
     * pwdView is bound from R.id.phone_view, but it holds the first password entry.
     */
    AccountEditLayout pwdView;
    AccountEditLayout pwdConfirmView;
    TextView completeTv;
    private String type;
    public String phone;
    /**
     * One listener serves both fields, so either edit re-checks both passwords in onTextChanged.
     */
    private MyBaseCompatActivity.TextChangeListener textChangeListener = new MyBaseCompatActivity.TextChangeListener();
    private PasswordForgetManager manager;
    private UserInfoGetManager getUserInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_pwd_update);

        setBarColor();
        setBarBack();

        type = getStringExtra("arg0");
        // arg0 is the mode and arg3 the phone; arg1 and arg2 are read only at submit time.
        phone = getStringExtra("arg3");

        pwdView = (AccountEditLayout) findViewById(R.id.phone_view);
        pwdConfirmView = (AccountEditLayout) findViewById(R.id.pwd_view);
        completeTv = (TextView) findViewById(R.id.next_tv);
        completeTv.setOnClickListener(this);

        pwdView.setTypeInput(2, "请设置6-20位密码");
        pwdView.setOnTextChangeListener(textChangeListener);


        pwdConfirmView.setTypeInput(2, "输入确认密码");
        pwdConfirmView.setOnTextChangeListener(textChangeListener);
        completeTv.setText("确定");

        if ("1".equals(type)) {
            setBarTvText(1, "忘记密码");
        }
        if ("2".equals(type) || "4".equals(type)) {
            setBarTvText(1, "修改密码");
        }
        if ("3".equals(type)) {
            setBarTvText(1, "忘记密码");
        }
        manager = new PasswordForgetManager(this);
        getUserInfoManager = new UserInfoGetManager(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.next_tv) {

            String pwd = pwdView.getEditText();
            String pwdConfirm = pwdConfirmView.getEditText();

            boolean ok = true;
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                pwdView.setErrorMsg("请输入6-20位密码");
                ok = false;
            }
            // Each check runs on its own, so both fields can show an error at once.
            if (TextUtils.isEmpty(pwdConfirm)) {
                pwdConfirmView.setErrorMsg("请输入确认密码");
                ok = false;
            }
            // The equality check runs only after the earlier checks pass, so pwd is known to be
            // non-empty here.
            if (ok && !pwd.equals(pwdConfirm)) {
                pwdConfirmView.setErrorMsg("2次密码输入不一致");
                ok = false;
            }
            if (!ok) return;

            if (manager == null) {
                manager = new PasswordForgetManager(this);
            }

            // arg1 is the verified SMS code and arg2 its cid, as ordered by the previous screen.
            manager.setData(pwd, getStringExtra("arg1"), getStringExtra("arg2"));
            manager.doRequest();
            dialogShow();
        }

    }

    @Override
    public void OnBack(int what, Object object, String data, String netData) {
        // The dialog closes on every reply, including the mode "1" success that starts a second
        // request.
        dialogDismiss();
        switch (what) {
            // The saved password is cleared here. Type "1" then requests user info and waits for
            // INFO_SUCCEED. Types "2" and "4" open the success screen with different arguments.
            // Type "3" only closes this screen.
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED://密码找回
                DataSave.stringSave(DataSave.LOGIN_PWD, "");
                if ("1".equals(this.type)) {

                    getUserInfoManager.doRequest();

                } else {//修改密码成功
                    if ("2".equals(this.type)) {
                        ActivityUtile.startActivity(MAccountOperationSuccessActivity.class, new String[]{"reset_psw"});
                    }
                    if ("4".equals(this.type)) {
                        ActivityUtile.startActivity(MAccountOperationSuccessActivity.class, new String[]{"out_reset_psw"});
                    }

                    finish();
                    // The success text replaces data before it is passed to super.OnBack.
                    data = "密码修改成功";
                }
                break;

            case UserInfoGetManager.INFO_SUCCEED:
                UserInfo info = (UserInfo) object;
                Doc user = info.doc;
                info.setDocPrivate();
                application.setUser(user);
                // The phone passed in as arg3 becomes the saved login name.
                DataSave.stringSave(DataSave.LOGIN_NAME, phone);
                ActivityUtile.startActivity(MAccountOperationSuccessActivity.class, new String[]{"reset_psw"});
                finish();
                break;

        }
        super.OnBack(what, object, data, netData);
    }


    @Override
    protected void onTextChanged(CharSequence sequence, int start, int before, int count) {

        String pwd = pwdView.getEditText();
        String pwdConfirm = pwdConfirmView.getEditText();

        // Same rule as submit: at least 6 characters and equal to the confirmation, for example
        // "abc123" twice selects the button and "abc12" does not.
        boolean ok = !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
        if (ok) {
            ok = pwd.equals(pwdConfirm);
        }

        if (ok) {
            completeTv.setSelected(true);
        } else {
            completeTv.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // In mode "4", backing out also opens the login screen.
        if ("4".equals(type)) {
            ActivityUtile.startActivity(MAccountLoginActivity.class);
        }
    }
}
