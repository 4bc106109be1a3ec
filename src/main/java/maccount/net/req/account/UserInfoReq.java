/*
 * Adds only a preset service name to MBaseReq and has no other fields.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 获取登录医生的信息
 */
public class UserInfoReq extends MBaseReq {
    public String service = "smarthos.user.doc.info.get";
}
