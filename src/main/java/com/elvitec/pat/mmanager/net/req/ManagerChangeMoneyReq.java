/*
 * Body for a new order price; discountPrice is a string, so the amount travels as text.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 修改订单价格
 */
public class ManagerChangeMoneyReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String discountPrice;
}
