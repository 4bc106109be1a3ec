/*
 * The service is preset for the inspection list. Callers fill the ids, patient and card numbers,
 * the inspection type and a date range.
 */
package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 医院检查报告单列表
 */
public class TestReportReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectInspectList";
    public String hosid;
    public String orgid;
    public String patientid;
    public String idcard;
    public String medcardno;
    //检查类型, inspcettyp_all 全部
    public String inspcettype;
    //开始、结束日期 yyyyMMdd
    public String bdate;
    public String edate;
}
