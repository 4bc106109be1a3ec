// Stand-in for Tencent push's XGPushBaseReceiver: no push service here; a run sends the broadcast the service would (action ACTION_PUSH: extra "notificationId" with "customContent" a shown notice, "clicked" its click, else "content" a text message).
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Checks the clicked extra first, so a clicked notice that also has an id is reported only as a
 * click. The click and text results carry no data, and the registration, tag, account and
 * attribute callbacks are never called here.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH = "com.tencent.android.tpush.action.PUSH";

    @Override
    public void onReceive(Context context, Intent intent) {
        String customContent = intent.getStringExtra("customContent");
        int id = intent.getIntExtra("notificationId", 0);
        if (intent.getBooleanExtra("clicked", false)) {
            onNotificationClickedResult(context, new XGPushClickedResult());
        } else if (intent.hasExtra("notificationId")) {
            onNotificationShowedResult(context, new XGPushShowedResult(id, customContent));
        } else {
            onTextMessage(context, new XGPushTextMessage());
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tag);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);

    public abstract void onSetAccountResult(Context context, int errorCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);
}
