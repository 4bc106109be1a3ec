/*
 * Request body for the doctor list. service is preset to the API method name, and the caller fills
 * in the remaining fields.
 */
package mhos.net.req.doc;

import modulebase.net.req.MBaseReq;

/**
 * 依据科室 找医生列表(专家坐诊、按日期出诊)
 */
public class DeptDocReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.doctorList";
    /**医院id*/
    public String hosId;
    /**科室id*/
    public String deptId;
    /**出诊日期 yyyyMMdd*/
    public String date;
    public String isSspb;
}
