/*
 * Body holding the assessment text for one order, with the login user id.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 评估订单
 */
public class ManagerJudgeReq extends MBaseReq {
    public String loginUserId;
    public String orderId;
    public String assessmentContent;
}
