/*
 * Marks departure or service start for one order detail. The door position is sent as the single
 * string doorLongitude.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 出发, 开始服务
 */
public class NurseStartServiceReq extends MBaseReq {
    public String orderDetailId;
    public String doorLongitude;

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setDoorLongitude(String doorLongitude) {
        this.doorLongitude = doorLongitude;
    }
}
