/*
 * Opens a vendor's auto-start or app-permission screen through an explicit component or a vendor
 * action. When that screen can't be resolved or refuses to start, it falls back to this app's
 * system details page. Each public method only builds its Intent; start does all the launching and
 * the fallback.
 */
package modulebase.utile.other;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开各家手机的自启动/权限设置页; 打不开时打开本应用的详情设置
 */
public class GoSetAuthority {

    public static void goHuaWei(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        start(context, intent);
    }

    public static void goMeiZu(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        start(context, intent);
    }

    public static void goSamSung(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.sm_cn",
                "com.samsung.android.sm.ui.ram.AutoRunActivity"));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is checked first, so on a phone without that screen the code goes
        // straight to the fallback instead of throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                DLog.e("GoSetAuthority", e.getMessage());
            }
        }
        // Reached both when nothing resolves and when the launch threw; the package URI built from
        // this app's package name selects its details page.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        details.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(details);
    }
}
