// Stand-in for TUIKit's chat manager: sends a chat's messages through the IM stand-in and tells the success listener.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.msg_listener.QqImMsgSuccessListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatManagerKit {
    private ChatInfo chatInfo;
    private QqImMsgSuccessListener msgSuccessListener;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setMsgSuccessListener(QqImMsgSuccessListener listener) {
        this.msgSuccessListener = listener;
    }

    public void sendMessage(final MessageInfo info, final IUIKitCallBack callBack) {
        String to = chatInfo == null ? null : chatInfo.getId();
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), to, null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        callBack.onSuccess(info);
                        if (msgSuccessListener != null) {
                            msgSuccessListener.sendMsgSuccess(info);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError("ChatManagerKit", code, desc);
                    }
                });
    }

    /**
     * No group @ messages here: the kept messages are all loaded already.
     */
    public void getAtInfoChatMessages(long atInfoMsgSeq, V2TIMMessage lastMessage, IUIKitCallBack callBack) {
        callBack.onSuccess(null);
    }
}
