/*
 * Carries the filter values for a pay statistics request as public strings on top of whatever
 * MBaseReq supplies, with no logic of its own.
 */
package com.elvitec.pat.mmanager.net.req.pic;

import modulebase.net.req.MBaseReq;

public class PayStatisticDataReq extends MBaseReq{

   //关联人员切换/
    public String loginUserId;

    //就诊医院切换
    public String carerHospitalId;

    //科目切换/
    public String stdDeptId;

    //服务地点
    public String serviceAddressType;

    //服务方式
    public String serviceTypeValue; 

    //统计方式
    public String dataType;
 
}
