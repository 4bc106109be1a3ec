/*
 * Request bean for an order detail: it carries a person's name, id number and mobile number plus
 * authcode, type, flowId and isExist values. All are plain Strings with getters and setters, and
 * toString prints them together.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

public class ValuationVarifyThreeReq extends MBaseReq {
    /**
     * Every field is a nullable String with no default, and nothing here validates or formats it,
     * so each stays null until its setter is called.
     */
    private String name;
    private String idNo;
    private String mobileNo;
    private String orderDetailId;
    private String authcode;
    private String type;
    private String flowId;
    /**
     * isExist is held as a String rather than a boolean, so whatever text the caller sets is
     * carried as is.
     */
    private String isExist;

    /**
     * The field order differs from the declarations: authcode is printed before orderDetailId.
     */
    @Override
    public java.lang.String toString() {
        return "ValuationVarifyThreeReq{" +
                "name='" + name + '\'' +
                ", idNo='" + idNo + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", authcode='" + authcode + '\'' +
                ", orderDetailId='" + orderDetailId + '\'' +
                ", type='" + type + '\'' +
                ", flowId='" + flowId + '\'' +
                ", isExist='" + isExist + '\'' +
                '}';
    }

    public String getAuthcode() {
        return authcode;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
