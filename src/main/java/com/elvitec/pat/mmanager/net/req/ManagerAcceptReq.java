/*
 * Body naming who accepts and which order, both as string ids.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 接单
 */
public class ManagerAcceptReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
}
