/*
 * Retrofit interface for the knowledge requests made by the managers in this package. Every method
 * posts to the same relative path "./" with a caller-supplied header map and a body object. The
 * methods differ only in their body and response types. The managers pick the operation by setting
 * the service string inside each request body.
 */
package dranodor.net.manager.Knowledge;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowDetailsReq;
import dranodor.net.req.knowledge.KnowEditReq;
import dranodor.net.req.knowledge.KnowledgeMarkReq;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * knowEdit is used for insert, modify and delete alike in KnowUpdateManager. knowledgeLike serves
 * both the like and the read-count requests of KnowledgeLikeManager and returns a bare MBaseResult
 * with no typed payload.
 */
public interface KnowApi {

    /**
     * 知识列表
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> knows(@HeaderMap Map<String, String> headerMap,
                                              @Body MBasePageReq req);

    /**
     * 知识模块
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowPlateRes>> knowsModule(@HeaderMap Map<String, String> headerMap,
                                                         @Body MBasePageReq req);

    /**
     * 知识详情
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> knowledgeDetails(@HeaderMap Map<String, String> headerMap,
                                                         @Body KnowDetailsReq req);
    /**
     * 喜欢(已读)
     */
    @POST("./")
    Call<MBaseResult> knowledgeLike(@HeaderMap Map<String, String> headerMap,
                                    @Body KnowledgeMarkReq req);
    /**
     * 编辑
     */
    @POST("./")
    Call<MBaseResultObject<DocKnowDateRes>> knowEdit(@HeaderMap Map<String, String> headerMap,
                                                       @Body KnowEditReq req);
}
