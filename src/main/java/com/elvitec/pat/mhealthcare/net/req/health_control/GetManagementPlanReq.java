/*
 * Holds only memberId, which GetManagementPlanManager sends.
 */
package com.elvitec.pat.mhealthcare.net.req.health_control;

import modulebase.net.req.MBaseReq;

/**
 * 一个会员的管理方案
 */
public class GetManagementPlanReq extends MBaseReq {
    public String memberId;
}
