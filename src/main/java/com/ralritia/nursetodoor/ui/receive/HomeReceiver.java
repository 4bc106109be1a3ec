/*
 * Logs when the system closes its dialogs because the home key was pressed or the recent-apps list
 * was opened. Static helpers register and unregister the receiver, keeping the registered instance
 * in a static field so the same object can be unregistered.
 */
package com.ralritia.nursetodoor.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import modulebase.utile.other.DLog;

public class HomeReceiver extends BroadcastReceiver {
    // 已注册的接收器，注销时使用同一实例
    private static HomeReceiver receiver;
    String SYSTEM_REASON = "reason";
    String SYSTEM_HOME_KEY = "homekey";
    String SYSTEM_HOME_KEY_LONG = "recentapps";
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only ACTION_CLOSE_SYSTEM_DIALOGS is handled; the reason extra separates the home key
        // from recent apps, and any other reason is ignored.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                DLog.e("home键","程序到了后台");
            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                DLog.e("home键","表示长按home键,显示最近使用的程序列表");
            }
        }
    }

    public static void registerReceiver(Context context){
        // A second call replaces the stored instance, so only the most recently registered
        // receiver can be unregistered through this class.
        receiver = new HomeReceiver();
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public static void   unregisterReceiver(Context context){
        // Clearing the field after unregistering makes a repeated call do nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
