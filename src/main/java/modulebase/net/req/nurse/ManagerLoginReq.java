/*
 * Admin login body with the service preset; loginName and the hashed password are assigned
 * directly, since only deviceId has a setter.
 */
package modulebase.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 管理员登录
 */
public class ManagerLoginReq extends MBaseReq {
    public String service = "smarthos.home.admin.login";
    public String loginName;
    //md5 加密后的密码
    public String userPassword;
    //推送的设备id
    public String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
