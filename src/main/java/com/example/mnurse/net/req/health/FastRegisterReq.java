/*
 * All seven fields are public strings with no setters. patMobile and mobile are separate fields,
 * so a caller must set the one its call expects.
 */
package com.example.mnurse.net.req.health;

import modulebase.net.req.MBaseReq;

/**
 * 快捷注册新用户, 以及找用户和发验证码
 */
public class FastRegisterReq extends MBaseReq {
    public String patMobile;
    public String mobile;
    public String captcha;
    public String cid;
    public String patIdcard;
    public String patName;
    public String invitationCode;
}
