/*
 * When its broadcast arrives while the application is not in the foreground, it brings
 * SupportMainActivity up; in the foreground it does nothing.
 */
package com.ralritia.nursetodoor.ui.receive;

import android.content.Context;
import android.content.Intent;

import com.ralritia.nursetodoor.ui.activity.MainApplication;
import com.ralritia.nursetodoor.ui.activity.SupportMainActivity;
import com.belrofen.step.lib.BaseClickBroadcast;

public class MyFootStepReceiver extends BaseClickBroadcast {
    private static final String TAG = "MyFootStepReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!((MainApplication) context.getApplicationContext()).isForeground()) {
            Intent it = new Intent(context, SupportMainActivity.class);
            //从非Activity的Context启动Activity,需要添加Intent.FLAG_ACTIVITY_NEW_TASK
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }

    }
}
