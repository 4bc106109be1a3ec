/*
 * Lists documents for one order detail. The type string picks the kind of document, and this class
 * does not define its values.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 评估表或知情同意书
 */
public class NurseValuationListReq extends MBaseReq {
    public String type;
    public String orderDetailId;

    public void setType(String type) {
        this.type = type;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }
}
