/*
 * Shows a success screen after a password reset or a phone-number change, taking the title and
 * body text from the "arg0" string extra. The same value decides where the user goes next. The
 * login button and the back key both send "out_reset_psw" to the login screen. They hand
 * "reset_psw" and "modify_phone" to ActivityUtile.closeTopActivity with the activity class
 * registered as "MainActivity", and then this screen finishes.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

public class MAccountOperationSuccessActivity extends MBaseNormalBar {

    TextView typeTv;
    /**
     * Read once in onCreate and reused by onClick and onBackPressed.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_operation_success);
        typeTv = (TextView) findViewById(R.id.type_tv);
        findViewById(R.id.login_tv).setOnClickListener(this);
        type = getStringExtra("arg0");
        setBarTvText(1, getBarText(type));
        typeTv.setText(getViewText(type));
    }

    /**
     * "reset_psw" and "out_reset_psw" share one title, and "modify_phone" gets its own; any other
     * value leaves the title empty.
     */
    public String getBarText(String type) {
        String text = "";
        switch (type) {
            case "out_reset_psw":
            case "reset_psw":
                text = "修改成功";
                break;
            case "modify_phone":
                text = "成功修改绑定手机号";
                break;
        }
        return text;
    }

    /**
     * All three known types get the same body text; any other value gives an empty string.
     */
    public String getViewText(String type) {
        String text = "";
        switch (type) {
            case "out_reset_psw":
            case "reset_psw":
            case "modify_phone":
                text = "修改成功";
                break;
        }
        return text;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.login_tv) {

            // Any type not listed here only finishes the screen, with no navigation.
            switch (type) {
                case "out_reset_psw":
                    ActivityUtile.startActivity(MAccountLoginActivity.class);
                    break;
                case "modify_phone":
                case "reset_psw":
                    ActivityUtile.closeTopActivity(application.getActivityClass("MainActivity"));
                    break;

            }

            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Uses the same routing as the login button, so the back key and the button lead to the
        // same place; super.onBackPressed then closes this screen.
        switch (type) {
            case "out_reset_psw":
                ActivityUtile.startActivity(MAccountLoginActivity.class);
                break;
            case "modify_phone":
            case "reset_psw":
                ActivityUtile.closeTopActivity(application.getActivityClass("MainActivity"));
                break;

        }
        super.onBackPressed();
    }


}
