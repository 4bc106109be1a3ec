/*
 * Registration body with a phone, a password, a captcha answer and an invitation code, all plain
 * strings with setters. Nothing here checks formats or which fields are filled.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 注册, 图形验证码
 */
public class NurseVerifyCodeReq extends MBaseReq {
    public String phone;
    public String nursePassword;
    public String captchaCode;
    public String invitationCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNursePassword(String nursePassword) {
        this.nursePassword = nursePassword;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
