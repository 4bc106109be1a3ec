/*
 * Nurse login body with the service preset; phone, the already hashed password and the push device
 * id are filled through setters before posting.
 */
package modulebase.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 护士登录
 */
public class NurseLoginReq extends MBaseReq {
    public String service = "smarthos.home.nurse.login";
    public String phone;
    //md5 加密后的密码
    public String nursePassword;
    //推送的设备id
    public String deviceId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNursePassword(String nursePassword) {
        this.nursePassword = nursePassword;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
