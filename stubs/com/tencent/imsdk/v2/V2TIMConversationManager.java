// Stand-in for the Tencent IM SDK's conversation manager: a conversation is the messages kept for its user.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        callback.onSuccess(new V2TIMConversation(V2TIMManager.getMessageManager().getLastMessage(conversationID)));
    }
}
