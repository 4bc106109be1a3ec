package maccount.net.req.face;

import modulebase.net.req.MBaseReq;

/**
 * 人脸: 查询是否开通, 人脸登录
 * 医生用默认的 service, 护士由调用者换成 smarthos.home.nurse.face.*
 */
public class FaceReq extends MBaseReq {
    public String service;
    public String phone;
    //护士id
    public String nurseId;
    //采集到的人脸照片 base64
    public String image;
}
