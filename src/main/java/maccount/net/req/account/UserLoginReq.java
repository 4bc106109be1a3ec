/*
 * The service is preset; UserLoginManager.setData fills the mobile, the hashed password and the
 * client id.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 医生帐号密码登录
 */
public class UserLoginReq extends MBaseReq {
    public String service = "smarthos.user.doc.login";
    public String docMobile;
    //md5 加密后的密码
    public String docPassword;
    //推送的设备id
    public String clientId;
}
