/*
 * Event object carrying a video room number, which is set when the event is constructed.
 */
package com.tencent.msg_listener;

public class VideoRoomEvent {
    public int roomNum;
    public VideoRoomEvent(int roomNum){
        this.roomNum=roomNum;
    }
}
