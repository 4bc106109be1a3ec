// Stand-in for the Tencent IM SDK's V2TIMConversation: a one-to-one conversation and its last message.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final V2TIMMessage lastMessage;

    V2TIMConversation(V2TIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return new ArrayList<>();
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
