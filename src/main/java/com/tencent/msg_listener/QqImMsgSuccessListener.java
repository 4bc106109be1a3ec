/*
 * Callback run when an IM message has been sent, given that message's info.
 */
package com.tencent.msg_listener;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface QqImMsgSuccessListener {
    /**im消息发送成功*/
    void sendMsgSuccess(MessageInfo info);
}
