/*
 * Paging request for one order's visits; both fields are sent as strings.
 */
package com.elvitec.pat.mhealthcare.net.req.health_control;

import modulebase.net.req.MBaseReq;

/**
 * 一个服务单的随访计划, 按页
 */
public class GetHealthServiceListReq extends MBaseReq {
    public String orderId;
    public String pageNum;
}
