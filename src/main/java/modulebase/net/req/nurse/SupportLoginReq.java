/*
 * Staff login body with the service preset; every field is assigned directly, with no setters.
 */
package modulebase.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 护理楼长(陪护员)登录
 */
public class SupportLoginReq extends MBaseReq {
    public String service = "smarthos.home.staff.login";
    public String phone;
    //md5 加密后的密码
    public String staffPassword;
    //推送的设备id
    public String deviceId;
}
