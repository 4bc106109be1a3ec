/*
 * Retrofit declaration of the platform-notice call: a POST to the base URL with the given headers
 * and a PlatformNoticeReq body, answered with an InformationNews result.
 */
package dranodor.net.manager.notice;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.notice.PlatformNoticeReq;
import dranodor.net.res.InformationNews;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiNotice {

    /**
     * 获取平台通知
     */
    @POST("./")
    Call<MBaseResultObject<InformationNews>> platformNotice(@HeaderMap Map<String, String> heads, @Body PlatformNoticeReq req);
}
