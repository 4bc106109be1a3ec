/*
 * Retrofit interface for article requests. All three methods post to the relative path "./" with a
 * header map and a body, and return an MBaseResultObject of DocArticleVo. The managers choose the
 * operation through the service string in each body. So addArt covers both adding and modifying,
 * and docDetailArticle covers detail, delete and grade change.
 */
package dranodor.net.manager.article;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtCompileReq;
import dranodor.net.req.article.MDocArtDetailReq;
import dranodor.net.req.article.MDocArtsReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiArt {

    /**
     * 科教列表
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> docArticleList(@HeaderMap Map<String, String> headerMap,
                                                         @Body MDocArtsReq req);

    /**
     * 发布编辑
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> addArt(@HeaderMap Map<String, String> headerMap,
                                                 @Body MDocArtCompileReq req);
    /**
     * 科教详情
     */
    @POST("./")
    Call<MBaseResultObject<DocArticleVo>> docDetailArticle(@HeaderMap Map<String, String> headerMap,
                                                @Body MDocArtDetailReq req);



}
