/*
 * Declares the Retrofit calls for consultation features, each of which posts a request object to
 * the same relative path together with a header map the caller supplies. The managers in this
 * package build their call through retrofit.create, pass their own header map and request object,
 * then enqueue it. Because every path is identical, the request body alone tells the server which
 * operation is meant, for example the service string that the managers write into it. Each call
 * wraps its reply in MBaseResultObject with a typed payload, except consultReply, which returns a
 * plain MBaseResult.
 */
package brirolin.net.manager;

import java.util.Map;

import brirolin.net.req.ArrangeTimeReq;
import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.req.ConsultGiveRelpyReq;
import brirolin.net.req.ConsultReplyHistoryReq;
import brirolin.net.req.ConsultReplyReq;
import brirolin.net.req.ConsultsReq;
import brirolin.net.req.ConsultsUnreadReq;
import brirolin.net.req.DictionaryReq;
import brirolin.net.req.HospitalReq;
import brirolin.net.req.ImVideoMixReq;
import brirolin.net.res.SysDictionary;
import brirolin.net.res.YyghYyxx;
import brirolin.net.res.consult1.ConsultInfo;
import brirolin.net.res.consult1.ConsultReplyRes;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.net.res.consult1.ConsultsUnreadRes;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiConsult {

    /**
     * The path "./" resolves against the Retrofit base URL, so every method here posts to one
     * address and differs only in its body type and reply type.
     */
    @POST("./")
    Call<MBaseResultObject<YyghYyxx>> hospitals(@HeaderMap Map<String, String> params, @Body HospitalReq sfzh);

    /**
     * The reply type has no payload object, so callers can read only the outcome of this call.
     */
    @POST("./")
    Call<MBaseResult> consultReply(@HeaderMap Map<String, String> params, @Body ConsultReplyReq sfzh);

    @POST("./")
    Call<MBaseResultObject<ConsultReplyRes>> consultReplyHistory(@HeaderMap Map<String, String> params, @Body ConsultReplyHistoryReq sfzh);

    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consults(@HeaderMap Map<String, String> params, @Body ConsultsReq sfzh);

    @POST("./")
    Call<MBaseResultObject<ConsultsUnreadRes>> consultsUnread(@HeaderMap Map<String, String> params, @Body ConsultsUnreadReq sfzh);

    @POST("./")
    Call<MBaseResultObject<ConsultInfo>> arrangeTime(@HeaderMap Map<String, String> params, @Body ArrangeTimeReq sfzh);

    /**
     * ConsultDetailsManager and ConsultBusinessManager both use this call, each with its own
     * service string in the shared request type.
     */
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consultDetails(@HeaderMap Map<String, String> params, @Body ConsultDetailsReq sfzh);

    /**
     * The reply payload is a bare Integer.
     */
    @POST("./")
    Call<MBaseResultObject<Integer>> givereply(@HeaderMap Map<String, String> params, @Body ConsultGiveRelpyReq sfzh);

    /**
     * The payload is typed Object, so any consumer must cast it to the type it expects.
     */
    @POST("./")
    Call<MBaseResultObject<Object>> imVideoMix(@HeaderMap Map<String, String> params, @Body ImVideoMixReq sfzh);

    @POST("./")
    Call<MBaseResultObject<SysDictionary>> dictionaryList(@HeaderMap Map<String, String> params, @Body DictionaryReq sfzh);
}
