// Stand-in for the Getui push SDK's PushManager: no push service here, so there is no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void checkManifest(Context context) throws Exception {
    }

    public String getClientid(Context context) {
        return clientId;
    }
}
