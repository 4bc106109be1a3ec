// Stand-in for TUIKit's MessageInfoUtil: builds chat messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Wraps an SDK-created text message in a MessageInfo, leaving sender and path unset.
 */
public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(V2TIMManager.getMessageManager().createTextMessage(text));
        return info;
    }
}
