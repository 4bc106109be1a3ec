/*
 * The service is preset for the list; callers fill the hospital and organisation ids, id card,
 * medical card number and a date range.
 */
package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 医院检验报告单列表
 */
public class CheckReportReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectAssayList";
    public String hosid;
    public String orgid;
    public String idcard;
    public String medcardno;
    //开始、结束日期 yyyyMMdd
    public String bdate;
    public String edate;
}
