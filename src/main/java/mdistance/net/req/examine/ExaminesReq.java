package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 检查、检验、体检 列表: ExaminesManager 按类型设 service
 */
public class ExaminesReq extends MBaseReq {
    public String hosid;
    public String orgid;
    public String idcard;
    //开始、结束日期 yyyy-MM-dd
    public String bdate;
    public String edate;
}
