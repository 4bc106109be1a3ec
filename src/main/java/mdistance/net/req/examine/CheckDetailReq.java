/*
 * The service is preset; callers give the hospital and organisation ids and the assay number of
 * one report.
 */
package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 一张检验报告单的检验项目
 */
public class CheckDetailReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectAssayInfo";
    public String hosid;
    public String orgid;
    //检验单号
    public String assayno;
}
