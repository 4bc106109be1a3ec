/*
 * Logs a doctor in by face. init builds a FaceReq with the doctor face-login service, setData
 * fills the base64 photo and phone, and request posts it through ApiFace.faceLogin. The reply is
 * read the same way as password login: the token is stored with MBaseUrlManger.setTOKEN, then the
 * UserInfo is handed on, with UserLoginManager's codes.
 */
package maccount.net.manager.face;

import com.jalvalio.net.common.RequestBack;

import maccount.net.manager.account.UserLoginManager;
import maccount.net.req.face.FaceReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生人脸登录: 和帐号密码登录一样, 成功 90011 带 UserInfo 并保存 token, 失败 90012
 */
public class FaceLoginManager extends MBaseAbstractManager {

    /**
     * Created in init; setData and request both act on this one instance.
     */
    private FaceReq req;

    public FaceLoginManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new FaceReq();
        req.service = "smarthos.user.doc.face.login";
        setBaseReq(req);
    }

    /**
     * @param image 采集到的人脸照片 base64
     */
    public void setData(String image, String phone) {
        // req exists only after init, so this must not be called before it.
        req.image = image;
        req.phone = phone;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiFace api = retrofit.create(ApiFace.class);
        Call<MBaseResultObject<UserInfo>> call = api.faceLogin(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<UserInfo>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<UserInfo>> response) {
                MBaseResultObject<UserInfo> body = response.body();
                // Stored before returning obj, since only the whole body carries the token.
                MBaseUrlManger.setTOKEN(body.token);
                return body.obj;
            }

            @Override
            public int onDealSucceed(int what) {
                // Password login's codes, so one handler serves both kinds of login.
                return UserLoginManager.LOGIN_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                return UserLoginManager.LOGIN_FAILED;
            }
        });
    }
}
