/*
 * Request for the list of reasons a doctor may refuse with.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号 - 拒绝原因列表
 */
public class PlusRefuseReasonReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.refusereason.list";
}
