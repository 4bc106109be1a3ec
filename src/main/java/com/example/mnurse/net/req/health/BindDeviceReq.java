/*
 * Plain request body that binds one device, given by device id and IMEI, to one user id.
 */
package com.example.mnurse.net.req.health;

import modulebase.net.req.MBaseReq;

/**
 * 给用户绑定健康设备
 */
public class BindDeviceReq extends MBaseReq {
    public String userId;
    public String deviceId;
    public String imei;
}
