/*
 * Logs a nurse in by face. init builds a FaceReq with the nurse face-login service, and setData
 * fills the photo and phone. request then posts it through ApiFace.nurseFaceLogin, whose reply
 * type is the whole NurseLoginRes. The listener overrides nothing.
 */
package maccount.net.manager.face;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.face.FaceReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.nurse.NurseLoginRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士人脸登录: onSuccessed 得到整个 NurseLoginRes(code 由调用者判断), onFailed 得到失败原因
 */
public class NurseFaceLoginManager extends MBaseAbstractManager {

    private FaceReq req;

    public NurseFaceLoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new FaceReq();
        req.service = "smarthos.home.nurse.face.login";
        setBaseReq(req);
    }

    public FaceReq getReq() {
        // Live request, for example to set nurseId before sending.
        return req;
    }

    /**
     * @param image 采集到的人脸照片 base64
     */
    public void setData(String image, String phone) {
        // req is created in init, so that must have run first.
        req.image = image;
        req.phone = phone;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiFace api = retrofit.create(ApiFace.class);
        Call<NurseLoginRes> call = api.nurseFaceLogin(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseLoginRes>(this, req) {
        });
    }
}
