/*
 * Carries the fields for device and authorization calls. Which fields matter depends on the
 * service name a manager sets. SearchDocManager and SearchPersonManager each send one of these.
 */
package com.elvitec.pat.mhealthcare.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 设备与授权查询的请求: 设备列表、绑定、删除一条数据, 查找人或医生护士
 */
public class MyDeviceReq extends MBaseReq {
    public String docId;
    public String loginUserId;
    public String deviceId;
    public String imei;
    public String id;
    public String mobile;
    public String docName;
    public String nurseName;
    //申请类型
    public String applyType;

    /**
     * Only four fields have setters; callers set the rest directly.
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
