/*
 * Request body that closes a service visit for one order detail. It carries the outcome flags, the
 * end location and address, an image URL and the nurse's notes. isSuccess and isKeepVisit are
 * strings rather than booleans, so the values they accept are set by the caller, not checked here.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 结束服务
 */
public class NurseEndServiceReq extends MBaseReq {
    public String orderDetailId;
    public String isSuccess;
    public String isKeepVisit;
    public String endDoorLongitude;
    public String endServiceAddress;
    public String imageUrl;
    public String nurseContent;

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setIsKeepVisit(String isKeepVisit) {
        this.isKeepVisit = isKeepVisit;
    }

    public void setEndDoorLongitude(String endDoorLongitude) {
        this.endDoorLongitude = endDoorLongitude;
    }

    public void setEndServiceAddress(String endServiceAddress) {
        this.endServiceAddress = endServiceAddress;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNurseContent(String nurseContent) {
        this.nurseContent = nurseContent;
    }
}
