/*
 * Request listing extra-number applications, filtered by the status code in numStatus.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号 - 列表: 按状态 APPLYING申请中，AGREED同意，REFUSED拒绝
 */
public class PlusListReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.list";
    public String numStatus;
}
