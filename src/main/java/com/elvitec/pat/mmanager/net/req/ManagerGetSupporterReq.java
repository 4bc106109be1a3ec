/*
 * Body for the carer search; staffName narrows the search, and orderId names the order concerned.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 可派单或转单的护工, 可按姓名查
 */
public class ManagerGetSupporterReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String staffName;
}
