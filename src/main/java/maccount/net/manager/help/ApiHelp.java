/*
 * Retrofit interface for help content. The one call posts to "./", so the request's service picks
 * between agreement and usage guide.
 */
package maccount.net.manager.help;

import java.util.Map;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiHelp {

    //帮助内容(用户协议, 使用说明)
    @POST("./")
    Call<MBaseResultObject<HelpDetailsRes>> details(@HeaderMap Map<String, String> headerMap, @Body HelpDetailsReq req);
}
