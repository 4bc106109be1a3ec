/*
 * Asks, before login, whether a phone number has face login turned on. init builds a FaceReq with
 * the doctor no-login status service, checkOpenFace stores the phone, and request posts it through
 * ApiFace.faceStatus. getReq exposes the same request, so a caller can switch the service for
 * nurses before sending. A reply with no obj still counts as success and yields an empty
 * SimpleUserInfo.
 */
package maccount.net.manager.face;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.face.FaceReq;
import maccount.net.res.user.SimpleUserInfo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 未登录时查询手机号是否开通了人脸登录: 成功 90021 带 SimpleUserInfo, 失败 90022
 * 默认查医生, 护士由调用者把 service 换成 smarthos.home.nurse.face.status.nologin
 */
public class FaceCheckOpenManager extends MBaseAbstractManager {
    public static final int CHECK_SUCCEED = 90021;
    public static final int CHECK_FAILED = 90022;

    private FaceReq req;

    public FaceCheckOpenManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new FaceReq();
        req.service = "smarthos.user.doc.face.status.nologin";
        setBaseReq(req);
    }

    /**
     * Returns the field itself, so changes made through it are exactly what request sends.
     */
    public FaceReq getReq() {
        return req;
    }

    public void checkOpenFace(String phone) {
        // Only records the phone; nothing is sent until request runs.
        req.phone = phone;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiFace api = retrofit.create(ApiFace.class);
        Call<MBaseResultObject<SimpleUserInfo>> call = api.faceStatus(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<SimpleUserInfo>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<SimpleUserInfo>> response) {
                // A new SimpleUserInfo has faceStatus false, so callers never get null and read a
                // missing answer as not opened.
                SimpleUserInfo info = response.body().obj;
                //没有返回信息当作未开通
                return info == null ? new SimpleUserInfo() : info;
            }

            @Override
            public int onDealSucceed(int what) {
                return CHECK_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                return CHECK_FAILED;
            }
        });
    }
}
