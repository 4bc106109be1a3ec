// Stand-in for the Tencent IM SDK's message manager: no IM cloud here; sending keeps the message and hands it to the registered listeners; a chat's history is the messages kept for its user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    private final List<V2TIMMessage> messages = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return V2TIMMessage.text(text);
    }

    /**
     * offlinePushInfo: no offline push here, so any value is ignored.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        message.setUserID(receiver);
        messages.add(message);
        for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
            listener.onRecvNewMessage(message);
        }
        if (message.getTextElem() != null) {
            for (V2TIMSimpleMsgListener listener : new ArrayList<>(V2TIMManager.getInstance().simpleListeners)) {
                listener.onRecvC2CTextMessage(String.valueOf(messages.size()), new V2TIMUserInfo(), message.getTextElem().getText());
            }
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
        return String.valueOf(messages.size());
    }

    /**
     * The messages kept for that user, newest first, at most count; lastMsg: no paging here, so any value is ignored.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> history = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && history.size() < count; i--) {
            if (userID != null && userID.equals(messages.get(i).getUserID())) {
                history.add(messages.get(i));
            }
        }
        callback.onSuccess(history);
    }

    V2TIMMessage getLastMessage(String userID) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (userID != null && userID.equals(messages.get(i).getUserID())) {
                return messages.get(i);
            }
        }
        return null;
    }
}
