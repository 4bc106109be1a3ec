/*
 * Retrofit interface for face login. Each method posts its body to the same relative path "./", so
 * the server tells calls apart by the request's service field, not by URL. The status call is used
 * both before login (FaceCheckOpenManager) and after it (FaceStatusManager).
 */
package maccount.net.manager.face;

import java.util.Map;

import maccount.net.req.face.FaceOpenReq;
import maccount.net.req.face.FaceReq;
import maccount.net.res.user.SimpleUserInfo;
import maccount.net.res.user.UserInfo;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.nurse.NurseLoginRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiFace {

    //查询是否开通了人脸登录(未登录时按手机号, 登录后按 token)
    @POST("./")
    Call<MBaseResultObject<SimpleUserInfo>> faceStatus(@HeaderMap Map<String, String> headerMap, @Body FaceReq req);

    //医生人脸登录
    @POST("./")
    Call<MBaseResultObject<UserInfo>> faceLogin(@HeaderMap Map<String, String> headerMap, @Body FaceReq req);

    //护士人脸登录
    @POST("./")
    Call<NurseLoginRes> nurseFaceLogin(@HeaderMap Map<String, String> headerMap, @Body FaceReq req);

    //开通/关闭人脸登录
    @POST("./")
    Call<MBaseResultObject<Object>> faceOpen(@HeaderMap Map<String, String> headerMap, @Body FaceOpenReq req);
}
