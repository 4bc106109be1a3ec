/*
 * Asks, after login, whether face login is on. init builds a FaceReq with the doctor status
 * service, and request posts it through ApiFace.faceStatus. getReq lets a caller switch to the
 * nurse service first. Unlike FaceCheckOpenManager, no phone is set here, and the reply is reduced
 * to a Boolean instead of a SimpleUserInfo.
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
 * 登录后查询是否开通了人脸登录: 成功 90013 带 Boolean, 失败 90014
 * 默认查医生, 护士由调用者把 service 换成 smarthos.home.nurse.face.status
 */
public class FaceStatusManager extends MBaseAbstractManager {
    public static final int STATUS_SUCCEED = 90013;
    public static final int STATUS_FAILED = 90014;

    private FaceReq req;

    public FaceStatusManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new FaceReq();
        req.service = "smarthos.user.doc.face.status";
        setBaseReq(req);
    }

    public FaceReq getReq() {
        // Gives the live request, so the caller's changes are what gets sent.
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiFace api = retrofit.create(ApiFace.class);
        Call<MBaseResultObject<SimpleUserInfo>> call = api.faceStatus(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<SimpleUserInfo>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<SimpleUserInfo>> response) {
                // Result is true only when obj is present and its faceStatus is true; a null obj,
                // or faceStatus false, both give false.
                SimpleUserInfo info = response.body().obj;
                //没有返回信息当作未开通
                return info != null && info.faceStatus;
            }

            @Override
            public int onDealSucceed(int what) {
                return STATUS_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                return STATUS_FAILED;
            }
        });
    }
}
