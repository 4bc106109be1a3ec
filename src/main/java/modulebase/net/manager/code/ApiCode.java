/*
 * Retrofit declaration of the captcha call: one POST to the base URL with the given headers and a
 * CodeReq body, answered with a CaptchaVo in obj.
 */
package modulebase.net.manager.code;

import java.util.Map;

import modulebase.net.req.code.CodeReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiCode {

    //获取验证码, 校验验证码
    @POST("./")
    Call<MBaseResultObject<CaptchaVo>> code(@HeaderMap Map<String, String> headerMap, @Body CodeReq req);
}
