/*
 * Holds the hospital, organisation and id-card fields for a detail query; no service is preset
 * here.
 */
package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 检查、检验、体检 详情: 管理器按类型设 service
 */
public class ExaminesDetailsReq extends MBaseReq {
    public String hosid;
    public String orgid;
    public String idcard;
}
