// Stand-in for the Xiaomi push SDK's MiPushClient: no Xiaomi push service here; registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
