/*
 * Loads pages of articles through ApiArt.docArticleList, with an isPublish flag carried in the
 * request. init creates the page request and registers it with setBasePager, and setIsPublih sets
 * the flag. request() sends the request, passes result.page to setPaginator, and returns
 * result.list. Success and failure are reported as DOCARTICLESUCCESS or DOCARTICLEFAIL.
 */
package dranodor.net.manager.article;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtsReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ArtsManager extends MBaseAbstractPageManager {
    public static final int DOCARTICLESUCCESS = 2010;
    public static final int DOCARTICLEFAIL = 2011;
    /**
     * Public, so callers can also set fields directly; it is the same object given to
     * setBasePager.
     */
    public MDocArtsReq req;

    public ArtsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MDocArtsReq();
        setBasePager(req);
    }

    public void setIsPublih(boolean isPublish) {
        // Only changes the flag and does not send a request.
        req.isPublish = isPublish;
    }

    /*****************************getData***********************************/
    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(ApiArt.class).docArticleList(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocArticleVo>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocArticleVo>> response) {
                        // Paging info from result.page goes to setPaginator before result.list is
                        // returned as the payload.
                        MBaseResultObject result = response.body();
                        setPaginator(result.page);
                        return result.list;
                    }

                    @Override
                    public int onDealSucceed(int resultCode) {
                        // Unlike KnowsManager, this listener maps success and failure to fixed
                        // codes of its own.
                        return DOCARTICLESUCCESS;
                    }

                    @Override
                    public int onDealFailed(int resultCode, String errorMsg) {
                        return DOCARTICLEFAIL;
                    }
                });
    }
}
