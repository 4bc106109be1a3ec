package dranodor.net.manager.loading;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.loading.Upload7NReq;
import dranodor.net.res.loading.Upload7NRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * describe:上传 七牛获取token
 */

public interface ApiLoading {

    /**
     * 七牛 token .
     */
    @POST("./")
    Call<MBaseResultObject<Upload7NRes>> token7n(@HeaderMap Map<String, String> heads, @Body Upload7NReq req);

}
