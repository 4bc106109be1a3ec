/*
 * Checks Android runtime permissions in order and stops at the first that is not granted. For a
 * plain denial it requests that permission and all after it, stamping each with the request time.
 * onRequestPermissionsResult then reads those stamps, so it relies on the listener and
 * inquiryTimes left on this singleton by the preceding check call. The outcome (0 granted, 1
 * requested, 2 refused, 3 settings needed) goes to the listener, or with no listener and state 3,
 * to a dialog that can open the app's settings page.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.jalvalio.utiles.Json;

import java.util.HashMap;
import java.util.Map;

import modulebase.ui.win.dialog.DialogHint;
import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 权限管理
 * */
public class PermissionManager {
    private OnRequestPermissionsListener listener;
    private Map<String, Long> inquiryTimes;//每次询问时间
    private static PermissionManager m;

    public static PermissionManager getInstance() {
        if (m == null) m = new PermissionManager();
        return m;
    }

    /**
     * @return 0=已授权；1=已发起授权请求；2=取消授权；3=要去手动授权
     */
    public int onCheckPermissionState(Activity activity, int requestCode, String... permissions) {
        // Stays 0 when no permissions are passed.
        int state = 0;
        // Clearing the listener makes a later onRequestPermissionsResult show the settings dialog
        // on state 3 instead of calling back.
        listener = null;
        inquiryTimes = new HashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            state = onCheckPermission(activity, requestCode, i, permissions);
            if (state != 0) break;
        }
        DLog.e("state=" + state);
        return state;
    }

    /**
     * 获取权限检查
     */
    public void
    onCheckPermissionState(Activity activity, OnRequestPermissionsListener listener, int requestCode, String... permissions) {
        // Without a listener nothing runs, not even the check.
        if (listener == null) return;
        int state = 0;
        inquiryTimes = new HashMap<>();
        this.listener = listener;
        for (int i = 0; i < permissions.length; i++) {
            state = onCheckPermission(activity, requestCode, i, permissions);
            if (state != 0) break;
        }
        // State 1 means the system prompt is open; its answer arrives through
        // onRequestPermissionsResult, which calls the listener then.
        if (state != 1)
            listener.onRequestPermissions(state, requestCode);
    }

    private int onCheckPermission(Activity activity, int requestCode, int position, String... permissions) {
        int state = 0;

        long time1 = System.currentTimeMillis();

        String item = permissions[position];
        int i = PermissionChecker.checkSelfPermission(activity, item);
        long time2 = System.currentTimeMillis();
        switch (i) {
            case PackageManager.PERMISSION_DENIED:
                DLog.e("授权", "要授权:" + item);
                state = 0;
                // Asks for the denied permission plus every later one, since earlier ones already
                // passed: with three permissions and index 1 denied, the array holds indexes 1 and
                // 2.
                String[] permission = new String[permissions.length - position];
                for (int j = position, k = 0; j < permissions.length; j++, k++) {
                    String it = permissions[j];
                    long time3 = System.currentTimeMillis();
                    inquiryTimes.put(it, time3);
                    permission[k] = it;
                }
                state = 1;
                DLog.e("授权", Json.obj2Json(permission));
                ActivityCompat.requestPermissions(activity, permission, requestCode);
                break;
            case PackageManager.PERMISSION_GRANTED:
                DLog.e("授权", "已授权:" + item);
                break;
            case PermissionChecker.PERMISSION_DENIED_APP_OP:
                // A check that returned within 10 ms is taken as needing manual settings (3); a
                // slower one as a refusal (2).
                if (time2 - time1 < 10) {
                    DLog.e("授权", "要去手动授权:" + item);
                    state = 3;
                } else {
                    DLog.e("授权", "取消授权:" + item);
                    state = 2;
                }
                break;
        }
        return state;
    }
    /**
     * @param activity 该请求时的Activity
     * @param requestCode
     * @param permissions 来自onRequestPermissionsResult里的permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        int state = 0;
        int[] states = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            String item = permissions[i];
            int it = grantResults[i];
            switch (it) {
                case PackageManager.PERMISSION_GRANTED://已授权
                    states[i] = 0;
                    break;

                case PackageManager.PERMISSION_DENIED://用户拒绝该权限
                    states[i] = 2;//默认是 已取消
                    // The stamp comes from the request made in onCheckPermission; a permission
                    // without one stays at 2.
                    Long time1 = inquiryTimes.get(item);
                    if (time1 != null) {
                        long time2 = System.currentTimeMillis();
                        // A denial within 500 ms of asking is treated as an automatic refusal, so
                        // the user must grant it in settings.
                        boolean isZero = (time2 - time1) < 500;

                        if (isZero) {//询问后立即被拒绝，视为用户已选择不再询问
                            states[i] = 3;
                        }
                    }
                    break;
            }

        }

        // Any 2 wins at once; otherwise a 3 sticks, since 0 leaves state unchanged: [3,0,2] gives
        // 2, [0,3] gives 3, [0,0] gives 0.
        Loop:
        for (int item : states) {
            switch (item) {
                case 0:
                case 1:
                    break;
                case 2:
                    state = 2;
                    break Loop;//已取消了权限
                default:
                    state = item;
                    break;
            }
        }
        DLog.e("state=" + state);
        if (listener == null && state == 3)
            dialogShow(1, activity, "您需要手动去授权，无此权限，无法进行操作");
        else if (listener == null) return;
        else listener.onRequestPermissions(state, requestCode);
    }

    /**
     * 去设置页面
     */
    private void startPermissionSetting(Context mContext) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String scheme = "package";
        // A "package:" URI with this app's name opens its details page in system settings.
        intent.setData(Uri.fromParts(scheme, mContext.getPackageName(), ""));
        mContext.startActivity(intent);
    }

    /*** 弹出授权提示框**/
    public void dialogShow(int mode, Activity activity, String msg) {
        // Mode 1 has cancel and go-to-authorize buttons; mode 2 has a single confirm button.
        if (TextUtils.isEmpty(msg)) msg = "需要进行此操作，要去授权";
        DialogHint dialog = new DialogHint(activity);

        switch (mode) {
            case 1:
                dialog.setTitleMsg("提示", msg);
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setBtnsHint("取消", "去授权");
                break;
            case 2:
                dialog.setOneSelectMode(true);
                dialog.setTitleMsg("授权", msg);
                dialog.setBtnHint("确定");
                break;
        }

        dialog.setOnDialogBackListener(new DialogOptionListener(activity));
        dialog.show();
    }

    class DialogOptionListener implements MBaseDialog.OnDialogBackListener {
        private Activity activity;

        public DialogOptionListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDialogBack(int mode, int which, String... backs) {
            // Button index 2 opens settings; the listener then learns whether that was chosen.
            if (which == 2) {//去授权
                startPermissionSetting(activity);
            }
            // This is the listener of the last listener-based check, or null after a check without
            // one.
            if (listener == null) return;
            listener.onDielogClick(which == 2);
        }
    }

    /**
     * state=
     * 0 已授权
     * 2 用户拒绝授权
     * 3 用户选择了不再询问，需要去设置页面授权
     */
    public interface OnRequestPermissionsListener {
        /**
         * Reports the settings dialog choice: true when the user chose to go to settings.
         */
        void onDielogClick(boolean gotoAuthorization);

        void onRequestPermissions(int state, int requestCode);
    }
}
