package maccount.net.req.face;

/**
 * 开通/关闭人脸登录: 开通时带采集到的人脸照片
 * 医生用默认的 service, 护士由调用者换成 smarthos.home.nurse.face.changestatus
 */
public class FaceOpenReq extends FaceReq {
    //true 开通, false 关闭
    public boolean faceStatus;
}
