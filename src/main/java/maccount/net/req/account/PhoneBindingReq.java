package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 更换绑定手机号: 原手机号的验证码和新手机号的验证码一起提交
 */
public class PhoneBindingReq extends MBaseReq {
    public String service = "smarthos.user.doc.mobile.modify";
    //原手机号验证码的 cid 和验证码
    public String oldCid;
    public String oldCaptcha;
    //新手机号验证码的 cid 和验证码
    public String cid;
    public String captcha;
    //新手机号
    public String docMobile;
}
