/*
 * Request for one extra-number application's details, chosen by its id.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号 - 详情
 */
public class PlusDetailReq extends MBaseReq {
    public String service = "smarthos.appointment.outpatient.detail";
    public String id;
}
