/*
 * Request for the dates on which an extra number can be arranged.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号 - 可安排的出诊日期
 */
public class PlusAgreeTimeReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.arrangetime.list";
}
