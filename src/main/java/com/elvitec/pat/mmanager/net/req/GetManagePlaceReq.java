/*
 * Body carrying only the admin user id on top of the base request fields.
 */
package com.elvitec.pat.mmanager.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 管理员所管的地点
 */
public class GetManagePlaceReq extends MBaseReq {
    public String adminUserId;
}
