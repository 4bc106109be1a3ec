/*
 * Bracelet data body: the login user id plus the id, grant, apply and device type fields, all
 * strings.
 */
package com.example.mmapgaode.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 手环数据: 本人的, 或按授权(id, grantUserId, applyUserId, deviceTypeId)查看别人的
 */
public class HandRingDataReq extends MBaseReq {
    public String loginUserId;
    public String id;
    public String grantUserId;
    public String applyUserId;
    public String deviceTypeId;

    /**
     * Same as assigning the public field directly.
     */
    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
