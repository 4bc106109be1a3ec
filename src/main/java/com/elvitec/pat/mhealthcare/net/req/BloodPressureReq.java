package com.elvitec.pat.mhealthcare.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 血压/心率数据: 本人的, 或按授权(id, grantUserId, applyUserId, deviceTypeId)查看别人的
 */
public class BloodPressureReq extends MBaseReq {
    public String loginUserId;
    //day, week, month, year
    public String periodType;
    //a 或 b 组
    public String group;
    public String id;
    public String grantUserId;
    public String applyUserId;
    public String deviceTypeId;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}
