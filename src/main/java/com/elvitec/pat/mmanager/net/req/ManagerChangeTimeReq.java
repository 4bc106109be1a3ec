/*
 * Body for a new service time plus a message, keyed by login user and order.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 修改服务时间
 */
public class ManagerChangeTimeReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String serviceTime;
    public String updateServiceTimeMsg;
}
