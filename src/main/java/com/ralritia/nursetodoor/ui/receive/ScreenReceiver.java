/*
 * Reacts to screen-off and screen-on broadcasts. On screen off it launches OnePixelActvity; on
 * screen on it finishes that activity if it is still alive and starts SupportMainActivity when the
 * application holds no instance of it.
 */
package com.ralritia.nursetodoor.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralritia.nursetodoor.ui.activity.MainApplication;
import com.ralritia.nursetodoor.ui.activity.OnePixelActvity;
import com.ralritia.nursetodoor.ui.activity.SupportMainActivity;

public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) { //屏幕灭屏广播
            Log.e("save", "锁屏");
            Intent pixelIntent = new Intent(context, OnePixelActvity.class);
            // NEW_TASK is required to start an activity from a receiver context, and SINGLE_TOP
            // reuses the activity if it is already on top instead of stacking another.
            pixelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(pixelIntent);
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) { //屏幕亮屏广播
            Log.e("save", "解锁");
            OnePixelActvity onePixelActvity=null;
            // The activity is reached only through its static weak reference, which may be null or
            // already cleared, so both cases are checked before calling finish.
            if (OnePixelActvity.weakReference != null) {
                onePixelActvity = OnePixelActvity.weakReference.get();
            }
            if (onePixelActvity != null) {
                onePixelActvity.finish();
            }

            // When the application already reports a SupportMainActivity, nothing is started and
            // only a log line is written.
            if (MainApplication.getSupportMainActivity() == null) {
                Intent mainIntent = new Intent(context, SupportMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                Log.e("MainApplication", "开");
            } else {
                Log.e("MainApplication", "活");
            }

        }
    }
}
