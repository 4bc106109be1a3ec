/*
 * Retrofit interface declaring five POST calls, all to the same relative path "./", each taking a
 * caller-supplied header map and a request object as body. Because the path never changes, the
 * calls differ only by headers, body and declared result type, and the managers in this package
 * tell operations apart through the service name they set on the request object. Every result
 * comes wrapped in MBaseResultObject.
 */
package brirolin.net.manager.service;

import java.util.Map;

import brirolin.net.req.service.HelperChatReplyReq;
import brirolin.net.req.service.ServiceReq;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.net.res.service.ConsultMessageDTO;
import brirolin.net.res.service.ServiceRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiService {
   @POST("./")
   Call<MBaseResultObject<ServiceRes>> getServiceMsg(@HeaderMap Map<String,String> headMap, @Body ServiceReq req);

   @POST("./")
   Call<MBaseResultObject<ConsultsRes>> getAnswer(@HeaderMap Map<String,String> headMap, @Body ServiceReq req);

   /**
    * Used by both ServiceConsultDetailManager and ServiceConsultCompleteManager, which send
    * different service names through it.
    */
   @POST("./")
   Call<MBaseResultObject<ConsultsRes>> getConsultDetail(@HeaderMap Map<String,String> headMap, @Body ServiceReq req);

   @POST("./")
   Call<MBaseResultObject<ConsultMessageDTO>> getMsgList(@HeaderMap Map<String,String> headMap, @Body HelperChatReplyReq req);

   @POST("./")
   Call<MBaseResultObject<ConsultMessage>> chatReply(@HeaderMap Map<String,String> headMap, @Body HelperChatReplyReq req);
}
