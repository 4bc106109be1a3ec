/*
 * Shows either an up-to-date notice or a new-version prompt, and on confirm for a new version
 * opens the update screen. setUpdate fills the title, message, button text and a type flag, and
 * show then copies these into the views that onCreate bound. On a click for a new version, Android
 * 10 and later call the inner listener directly with state 0, while older systems go through
 * PermissionManager first. In both cases the dialog is then dismissed.
 */
package modulebase.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import basemodule.R;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.net.res.app.AppRes;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.activity.MBaseAppUpdateActivity;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

public class DialogUpdateVersion extends Dialog implements View.OnClickListener {

    private Context context;

    TextView versionTitleTv;

    TextView versionMsgTv;

    TextView versionConfirmTv;

    /**
     * 1 for the up-to-date notice and 2 for a new version; it stays 0 until setUpdate gets one of
     * these, and a click on a type other than 2 only dismisses.
     */
    private int type;

    private Spanned title;

    private Spanned msg;

    private String confirm;
    /**
     * Only setMsgNew sets this, so the permission callback can read the url, version and notes
     * from it.
     */
    private AppRes app;

    public DialogUpdateVersion(Context context) {
        super(context, R.style.WaitingDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog);
        versionMsgTv = (TextView) findViewById(R.id.version_msg_tv);
        versionTitleTv = (TextView) findViewById(R.id.version_info_tv);
        versionConfirmTv = (TextView) findViewById(R.id.version_confirm_tv);
        versionConfirmTv.setOnClickListener(this);
    }

    private void setMsg(String version) {
        this.type = 1;
        this.title = Html.fromHtml("版本信息");
        this.confirm = "确定";
        this.msg = Html.fromHtml("<html><body>当前版本号：<font color=#30CFD0>" + version + "</font><br/>已是最新版本</body></html>");
    }

    private void setMsgNew(AppRes app) {
        this.app = app;
        this.type = 2;
        // app must be non-null here; its version appears in color inside the title.
        this.title = Html.fromHtml("<html><body>发现新版本：<font color=#30CFD0>" + app.appVersion + "</font></body></html>");
        this.confirm = "更新";
        NumberUtile.getStringToDouble(app.appSize, 0.0);
        this.msg = Html.fromHtml("<html><body>" + app.releaseNotes + "</body></html>");
    }

    /**
     * Call before show, because show only copies the stored fields; a type other than 1 or 2
     * leaves them unchanged, version is used only for 1 and app only for 2.
     */
    public void setUpdate(int type, AppRes app, String version) {
        switch (type) {
            case 1:
                setMsg(version);
                break;
            case 2:
                setMsgNew(app);
                break;
        }
    }

    @Override
    public void show() {
        // On first display super.show runs onCreate, which binds the views, so setting text before
        // this call would reach unbound fields.
        super.show();
        versionMsgTv.setText(msg);
        versionTitleTv.setText(title);
        versionConfirmTv.setText(confirm);
    }

    @Override
    public void onClick(View v) {
        if (type == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The package goes to the app's own download folder, which needs no permission; the
            // manifest asks the storage ones only up to 28, so later systems refuse them unasked.
            new OnRequestPermissions().onRequestPermissions(0, 180);
        } else if (type == 2) {
            // Below Android 10 the context must be an MBaseActivity or this cast fails; the result
            // comes back through OnRequestPermissions with request code 180.
            PermissionManager.getInstance().onCheckPermissionState((MBaseActivity) context, new OnRequestPermissions(), 180, Permissions.permission_write_sdk);
        }
        dismiss();
    }

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onRequestPermissions(int state, int requestCode) {
            // A nonzero state only shows a toast; zero opens the update screen with url, version
            // and release notes in that order.
            if (state != 0) {
                ToastUtile.showToast("您需要授权");
            } else {
                ActivityUtile.startActivity(MBaseAppUpdateActivity.class, new String[]{app.appUrl, app.appVersion, app.releaseNotes});
            }
        }

        @Override
        public void onDielogClick(boolean isConfirm) {

        }
    }
}
