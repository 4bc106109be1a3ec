// Stand-in for Tencent push's XGPushShowedResult: the notice shown, with its id and the custom content it carries.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final int notifactionId;
    private final String customContent;

    public XGPushShowedResult(int notifactionId, String customContent) {
        this.notifactionId = notifactionId;
        this.customContent = customContent;
    }

    public int getNotifactionId() {
        return notifactionId;
    }

    public String getCustomContent() {
        return customContent;
    }
}
