/*
 * Body for handing an order to a staff member, with the previous carer's end time and the next
 * carer's start time as strings.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 派单或转单
 */
public class ManagerDispatchReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String staffId;
    public String changeOrderMsg;
    public String lastCarerEndTime;
    public String nextCarerStartTime;
}
