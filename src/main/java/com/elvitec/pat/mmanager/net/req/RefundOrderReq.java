/*
 * Body for a refund with a reason; refundDay is a string, so the day count travels as text.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 退款: 部分退款带退款天数
 */
public class RefundOrderReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String reason;
    public String refundDay;
}
