package modulebase.net.manager.message;

import java.util.Map;

import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.message.PatMessageRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 推送消息
 */
public interface ApiMessage {

    //消息列表
    @POST("./")
    Call<PatMessageRes> messageList(@HeaderMap Map<String, String> headerMap, @Body PatMessageReq req);
}
