// Stand-in for TUIKit's IMEventListener: callbacks that do nothing unless overridden.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onNewMessage(V2TIMMessage msg) {
    }
}
