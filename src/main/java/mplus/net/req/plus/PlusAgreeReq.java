/*
 * Request agreeing to an extra-number application, naming its id, the arranged date, morning or
 * afternoon, and a remark.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号 - 同意: 安排的日期和上下午(AM/PM)
 */
public class PlusAgreeReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.agree";
    public String id;
    public String arrangeTime;
    public String ampm;
    public String remark;
}
