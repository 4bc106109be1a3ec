package modulebase.net.manager.app;

import java.util.Map;

import modulebase.net.req.app.AppReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiApp {

    //获取最新版本
    @POST("./")
    Call<MBaseResultObject<AppRes>> version(@HeaderMap Map<String, String> headerMap, @Body AppReq req);
}
