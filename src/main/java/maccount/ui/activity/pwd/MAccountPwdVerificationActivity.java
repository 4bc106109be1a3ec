/*
 * Asks for the current login password before opening the income screen. Tapping the bar's option
 * runs option(), which checks length locally and then sends the password through
 * PasswordVerificationManager. OnBack opens the screen class the application resolves from
 * "DocIncomeActivity" on success. The forgot-password link opens recovery in mode "3".
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;

import maccount.R;
import maccount.net.manager.account.PasswordVerificationManager;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

// 密码改变 - 密码验证
public class MAccountPwdVerificationActivity extends MBaseNormalBar {
    AccountEditLayout pwdView;
    private PasswordVerificationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_verification);

        setBarColor();
        setBarBack();
        setBarTvText(1, "我的收入");
        // This bar option is the action that triggers option().
        setBarTvText(2, "下一步");

        pwdView = (AccountEditLayout) findViewById(R.id.pwd_view);
        findViewById(R.id.login_forget_pwd_tv).setOnClickListener(this);

        pwdView.setTypeInput(2, "请输入您的登录密码");
        manager = new PasswordVerificationManager(this);
    }

    @Override
    protected void option() {
        // An empty or shorter-than-6 password stops here with a toast; for example, "12345" shows
        // the 6-20 message.
        String pwd = pwdView.getEditText();

        if (TextUtils.isEmpty(pwd)) {
            ToastUtile.showToast("请输入密码");
            return;
        } else if (pwd.length() < 6) {
            ToastUtile.showToast("请输入6-20位密码");
            return;
        }

        manager.setData(pwd);
        // The dialog is shown before the request and dismissed at the start of OnBack.
        dialogShow();
        manager.doRequest();
    }

    @Override
    public void OnBack(int type, Object object, String data, String netData) {
        dialogDismiss();
        switch (type) {
            case MBaseAbstractManager.WHAT_DEAL_SUCCEED:
                // The target class is looked up by name through the application rather than
                // referenced directly.
                ActivityUtile.startActivity(application.getActivityClass("DocIncomeActivity"));
                finish();
                break;

            default:
                // Every reply other than WHAT_DEAL_SUCCEED shows its message as a toast.
                showToast(data, netData);
                break;
        }
        super.OnBack(type, object, data, netData);
    }

    @Override
    protected void onClick(int actionId) {
        if (actionId == R.id.login_forget_pwd_tv) {
            // 密码修改 - 密码验证 - 忘记密码
            ActivityUtile.startActivity(MAccountPwdForgetActivity.class, new String[]{"3"});
        }
    }
}
