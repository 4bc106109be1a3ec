package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 只带订单 id 的请求(详情, 工作汇报, 标签)
 */
public class GetOrderDetailsReq extends MBaseReq {
    public String orderId;
}
