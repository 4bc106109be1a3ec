/*
 * Fetches one order's details. isParentOrder is a string flag sent beside orderId, and this class
 * does not fix the values it accepts.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 订单详情
 */
public class OrderDetailsReq extends MBaseReq {
    public String orderId;
    public String isParentOrder;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIsParentOrder(String isParentOrder) {
        this.isParentOrder = isParentOrder;
    }
}
