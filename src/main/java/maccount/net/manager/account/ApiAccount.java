/*
 * Retrofit interface for the account calls; Retrofit builds an implementation from it, as the
 * managers do with retrofit.create. Each method posts its request body, with headers built by the
 * caller, to the same relative path "./", so the body alone tells the server which call it is.
 * Each reply comes as a MBaseResultObject, typed UserInfo for login and user info and Object for
 * the rest.
 */
package maccount.net.manager.account;

import java.util.Map;

import maccount.net.req.account.DocUpdateReq;
import maccount.net.req.account.PasswordForgetReq;
import maccount.net.req.account.PasswordVerificationReq;
import maccount.net.req.account.PhoneBindingReq;
import maccount.net.req.account.UserInfoReq;
import maccount.net.req.account.UserLoginReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiAccount {

    //医生登录
    @POST("./")
    Call<MBaseResultObject<UserInfo>> login(@HeaderMap Map<String, String> headerMap, @Body UserLoginReq req);

    //找回(修改)密码
    @POST("./")
    Call<MBaseResultObject<Object>> pwdForget(@HeaderMap Map<String, String> headerMap, @Body PasswordForgetReq req);

    //获取医生信息
    @POST("./")
    Call<MBaseResultObject<UserInfo>> userInfo(@HeaderMap Map<String, String> headerMap, @Body UserInfoReq req);

    //修改医生资料
    @POST("./")
    Call<MBaseResultObject<Object>> docUpdate(@HeaderMap Map<String, String> headerMap, @Body DocUpdateReq req);

    //验证当前密码
    @POST("./")
    Call<MBaseResultObject<Object>> pwdVerification(@HeaderMap Map<String, String> headerMap, @Body PasswordVerificationReq req);

    //更换绑定手机号
    @POST("./")
    Call<MBaseResultObject<Object>> phoneBinding(@HeaderMap Map<String, String> headerMap, @Body PhoneBindingReq req);
}
