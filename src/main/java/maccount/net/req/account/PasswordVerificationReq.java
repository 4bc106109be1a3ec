/*
 * The service is preset; callers fill only the hashed current password.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 验证登录医生的当前密码
 */
public class PasswordVerificationReq extends MBaseReq {
    public String service = "smarthos.user.doc.password.verify";
    //md5 加密后的密码
    public String docPassword;
}
