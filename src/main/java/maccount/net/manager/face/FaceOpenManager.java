/*
 * Turns face login on or off. init builds a FaceOpenReq with the doctor change-status service,
 * setData sets the flag and the photo, and request posts it through ApiFace.faceOpen. getReq lets
 * a caller change service and set nurseId first.
 */
package maccount.net.manager.face;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.face.FaceOpenReq;
import maccount.net.req.face.FaceReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 开通(带人脸照片)或关闭人脸登录: 成功 300, 失败 301
 * 默认是医生, 护士由调用者把 service 换成 smarthos.home.nurse.face.changestatus 并给 nurseId
 */
public class FaceOpenManager extends MBaseAbstractManager {

    private FaceOpenReq req;

    public FaceOpenManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new FaceOpenReq();
        req.service = "smarthos.user.doc.face.changestatus";
        setBaseReq(req);
    }

    public FaceReq getReq() {
        // Returns the FaceOpenReq itself, typed as FaceReq, so callers can edit the shared fields
        // such as service and nurseId.
        return req;
    }

    /**
     * @param open true 开通, false 关闭
     * @param image 开通时采集到的人脸照片 base64, 关闭时为空
     */
    public void setData(boolean open, String image) {
        req.faceStatus = open;
        req.image = image;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiFace api = retrofit.create(ApiFace.class);
        Call<MBaseResultObject<Object>> call = api.faceOpen(getHeadMap(), req);
        // The listener overrides nothing, so the result object and codes come from
        // MBaseResultListener as it stands.
        call.enqueue(new MBaseResultListener<MBaseResultObject<Object>>(this, req) {
        });
    }
}
