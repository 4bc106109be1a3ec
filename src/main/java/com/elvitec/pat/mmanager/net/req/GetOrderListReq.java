/*
 * Order list body; pageNum is a string like every filter field, so page numbers travel as text.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 订单列表: 空的筛选条件不传
 */
public class GetOrderListReq extends MBaseReq {
    public String loginUserId;
    public String pageNum;
    public String status;
    public String startServiceTime;
    public String endServiceTime;
    public String name;
}
