/*
 * Callback that receives an incoming IM video call as a single string.
 */
package com.tencent.msg_listener;

public interface QqImVideoCallListener {
    /**im视频接收*/
    void onVideoCall(String vBeanJson);
}
