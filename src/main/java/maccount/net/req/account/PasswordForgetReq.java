/*
 * The service is preset; callers fill the new hashed password together with captcha and cid.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 医生找回(修改)密码: 凭验证码设置新密码
 */
public class PasswordForgetReq extends MBaseReq {
    public String service = "smarthos.user.doc.password.forget";
    //md5 加密后的新密码
    public String docPassword;
    public String captcha;
    public String cid;
}
