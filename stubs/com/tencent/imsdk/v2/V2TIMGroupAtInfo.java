// Stand-in for the Tencent IM SDK's V2TIMGroupAtInfo: an @ mention in a group conversation.
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {
    public static final int V2TIM_AT_ME = 1;
    public static final int V2TIM_AT_ALL = 2;
    public static final int V2TIM_AT_ALL_AT_ME = 3;

    private int atType;
    private long seq;

    public int getAtType() {
        return atType;
    }

    public long getSeq() {
        return seq;
    }
}
