/*
 * Stores each Huawei push token in MBaseApplication.DEVICE_TOKEN, and sets the app icon's badge
 * count through the Huawei launcher's content provider.
 */
package com.ralritia.nursetodoor.ui.thirdpush;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;

import modulebase.im_config.BrandUtil;
import modulebase.ui.activity.MBaseApplication;

/**
 * Huawei's push channel: keeps the token it is given and sets the launcher's badge.
 */
public class HUAWEIHmsMessageService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        MBaseApplication.DEVICE_TOKEN = token;
    }

    public static void updateBadge(Context context, int number) {
        // Other brands return at once, and only Huawei devices get the launcher call.
        if (!BrandUtil.isBrandHuawei()) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", "com.ralritia.nursetodoor.ui.activity.launch.LaunchActivity");
        extra.putInt("badgenumber", number);
        try {
            // Any failure of the call, such as a launcher without this provider, is printed and
            // swallowed, so setting a badge never throws to the caller.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
