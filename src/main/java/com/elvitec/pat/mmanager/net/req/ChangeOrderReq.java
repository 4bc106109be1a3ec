/*
 * Body for editing an order; price, days and time all travel as strings, so numbers are sent as
 * text.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 修改订单
 */
public class ChangeOrderReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String singlePrice;
    public String serviceDay;
    public String serviceTime;
}
