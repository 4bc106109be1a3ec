/*
 * Handles article detail, delete and grade-change requests through one MDocArtDetailReq and
 * ApiArt.docDetailArticle. Each setter only sets the service and its own fields. When the request
 * completes, the success handler reads the service string back from the request object. It uses
 * that string to tell which operation finished and returns the matching constant.
 */
package dranodor.net.manager.article;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtDetailReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 科教详情
 */
public class ArtDetailManager extends MBaseAbstractManager {
    public static final int DOC_ART_WHAT_DETAIL = 600; //详请
    public static final int DOC_ART_WHAT_DELETE = 601; //删除
    public static final int DOC_ART_WHAT_MODIFY = 602; //修改
    public static final int DOC_ART_WHAT_FILED = 603; //失败
    /**
     * Reused across the three operations. isRead and isGrade keep earlier values when a later
     * setter does not touch them.
     */
    MDocArtDetailReq req;

    public ArtDetailManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MDocArtDetailReq();
        setBaseReq(req);
    }

    /*********************详情********************/
    public void setArtDetai(String id, boolean isRead) {
        // Sets the detail service, whose name contains neither "modify" nor "delete", so a success
        // maps to DOC_ART_WHAT_DETAIL.
        req.service = "smarthos.doc.article.detail";
        req.isRead = isRead;
        req.id = id;
    }

    /*********************删除****************/
    public void setArtDelete(String id) {
        req.service = "smarthos.article.delete";
        req.id = id;
    }

    /*********************修改状态****************/
    public void setArtGrade(String id, boolean isGrade) {
        req.service = "smarthos.article.grade.modify";
        req.id = id;
        req.isGrade = isGrade;
    }

        /*****************************getData***********************************/

    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(ApiArt.class).docDetailArticle(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocArticleVo>>(this, req,requestCode) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocArticleVo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int onDealSucceed(int resultCode) {
                        // Starts empty so that, if reqObj is null or of another type, neither
                        // check below matches and the detail code is returned.
                        String service = "" ;
                        if(reqObj != null && reqObj instanceof MDocArtDetailReq){
                            // The service read here picks the result.
                            // "smarthos.article.grade.modify" gives DOC_ART_WHAT_MODIFY, and
                            // "smarthos.article.delete" gives DOC_ART_WHAT_DELETE. The detail
                            // service matches neither and falls through to DOC_ART_WHAT_DETAIL.
                            service = ((MDocArtDetailReq) reqObj).service;
                        }
                        //修改
                        if (service.contains("modify"))
                            return DOC_ART_WHAT_MODIFY;
                        //删除
                        if (service.contains("delete"))
                            return DOC_ART_WHAT_DELETE;

                        return DOC_ART_WHAT_DETAIL;
                    }

                    @Override
                    public int onDealFailed(int resultCode, String errorMsg) {
                        // Every failure, whichever operation was sent, maps to DOC_ART_WHAT_FILED.
                        return DOC_ART_WHAT_FILED;
                    }
                });
    }
}
