package mpat.net.manage.language;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;
import mpat.net.req.language.DocPhrasesReq;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiPhrases {

    @POST("./")
    Call<MBaseResultObject<SysDocPhrases>> phrases(@HeaderMap Map<String, String> headerMap, @Body DocPhrasesReq req);
}
