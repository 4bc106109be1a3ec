/*
 * Request refusing the extra-number application with this id, sending the chosen reason text.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号 - 拒绝
 */
public class PlusRefuseReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.refuse";
    public String id;
    public String refuseReason;
}
