// Stand-in for TUIKit's chat manager: sends a chat's messages through the IM stand-in and tells the success listener; loads the messages kept for the chat.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.msg_listener.QqImMsgSuccessListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatManagerKit {
    private ChatInfo chatInfo;
    private QqImMsgSuccessListener msgSuccessListener;

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setMsgSuccessListener(QqImMsgSuccessListener listener) {
        this.msgSuccessListener = listener;
    }

    /**
     * Every chat is sent as one-to-one to its id, with no group id, unlike TUIKit, which sends
     * group chats by group id. The message reaches the list only after success here, where TUIKit
     * shows it while it is still sending.
     */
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
     * Hands the callback the chat's kept messages as a list of MessageInfo, oldest first, all at once.
     */
    public void loadChatMessages(final IUIKitCallBack callBack) {
        String with = chatInfo == null ? null : chatInfo.getId();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(with, Integer.MAX_VALUE, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> history) {
                        List<MessageInfo> infos = new ArrayList<>();
                        for (int i = history.size() - 1; i >= 0; i--) {
                            MessageInfo info = new MessageInfo();
                            info.setTimMessage(history.get(i));
                            infos.add(info);
                        }
                        callBack.onSuccess(infos);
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
