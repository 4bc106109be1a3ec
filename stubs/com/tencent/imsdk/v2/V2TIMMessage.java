// Stand-in for the Tencent IM SDK's V2TIMMessage: a plain message holding one text or sound element.
package com.tencent.imsdk.v2;

/**
 * Only text messages get built, so getSoundElem always gives null, unlike the IM SDK's sound
 * messages.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    private int elemType;
    private V2TIMTextElem textElem;
    private V2TIMSoundElem soundElem;
    private String userID;

    static V2TIMMessage text(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem(text);
        return msg;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMSoundElem getSoundElem() {
        return soundElem;
    }

    public String getUserID() {
        return userID;
    }

    void setUserID(String userID) {
        this.userID = userID;
    }
}
