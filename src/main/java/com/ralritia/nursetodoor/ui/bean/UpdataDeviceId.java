/*
 * Event that carries the push client id and is posted on EventBus by PushIntentService.
 */
package com.ralritia.nursetodoor.ui.bean;

public class UpdataDeviceId {
    public String deviceId;
    public UpdataDeviceId(String deviceId){
        this.deviceId=deviceId;
    }
}
