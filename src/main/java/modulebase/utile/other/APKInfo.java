/*
 * Keeps one shared instance that tracks the last resumed activity through lifecycle callbacks. It
 * also answers screen and package facts from MBaseApplication.context. registerCallbacks must run
 * on the Application before getNowActivity can return anything; until then it returns null. The
 * remaining methods need MBaseApplication.context to be set.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.TypedValue;

import modulebase.ui.activity.MBaseApplication;

/**
 * Facts of the installed app and the screen, and the activity in front.
 */
public class APKInfo {
    private static APKInfo instance;
    /**
     * The last resumed activity. It is null before any resume and after that activity is
     * destroyed.
     */
    private Activity nowActivity;

    public static APKInfo getInstance() {
        if (instance == null) {
            instance = new APKInfo();
        }
        return instance;
    }

    public void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Set on resume, so it holds the activity that most recently came to the front.
                nowActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the tracked one. A different
                // activity resumed later stays tracked, and a destroyed one is not held.
                if (nowActivity == activity) {
                    nowActivity = null;
                }
            }
        });
    }

    public Activity getNowActivity() {
        return nowActivity;
    }

    public float getDIPTOPX(float dip) {
        // For example, 10 dip at density 3 gives 30 px, as an unrounded float.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                MBaseApplication.context.getResources().getDisplayMetrics());
    }

    public int getScreenWidthPixels() {
        return MBaseApplication.context.getResources().getDisplayMetrics().widthPixels;
    }

    public String getVersionName() {
        try {
            PackageInfo info = MBaseApplication.context.getPackageManager()
                    .getPackageInfo(MBaseApplication.context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Returns empty text when the package lookup throws.
            return "";
        }
    }
}
