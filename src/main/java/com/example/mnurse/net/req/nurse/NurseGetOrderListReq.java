/*
 * Shared request body for nurse-scoped lookups such as orders, skills and info. It holds ten
 * public string fields, and a call fills just the ones its lookup needs. Only eight fields have
 * setters.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 按护士取数据的请求(订单, 技能, 信息等)
 */
public class NurseGetOrderListReq extends MBaseReq {
    public String nurseId;
    public String status;
    public String token;
    public String docId;
    public String phone;
    public String userPhone;
    /**
     * staffId, like businessId below, has no setter, so it must be assigned through the public
     * field.
     */
    public String staffId;
    public String hosName;
    public String businessId;
    public String captchaCode;

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }
}
