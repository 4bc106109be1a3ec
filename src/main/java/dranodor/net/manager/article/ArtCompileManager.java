/*
 * Builds add and modify requests for articles and sends them through ApiArt.addArt. The setters
 * only fill the shared MDocArtCompileReq created in init. request() sends whatever that object
 * holds, returns the response's obj, and reports ADD_ART_SUCCESS or ADD_ART_FAIL. setDataUrl
 * prepares a URL-type article that is always published. setData prepares an APP-type article built
 * from content blocks.
 */
package dranodor.net.manager.article;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtCompileReq;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 科教编辑
 */
public class ArtCompileManager extends MBaseAbstractManager {
    public static final int ADD_ART_SUCCESS = 77810; //修改数据

    public static final int ADD_ART_FAIL = 74574; //修改失败
    /**
     * Shared by both setters and by request(). Fields set by one setter are not cleared by the
     * other, so contentApps from setData stays when setDataUrl runs later.
     */
    MDocArtCompileReq addArticleReq;
    public ArtCompileManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        addArticleReq = new MDocArtCompileReq();
        setBaseReq(addArticleReq);
    }

    /**
     * Always uses the add service with isPublish true, leaves id unchanged, and does not start a
     * request.
     */
    public void setDataUrl(String  title,String content){
        addArticleReq.articleType = "URL";
        addArticleReq. title = title;
        addArticleReq.content = content;
        addArticleReq.isPublish = true;
        addArticleReq.service = "smarthos.article.add";

    }


    /*******************APP*****************/
    public void setData(String id, String title, List<DocArticleContentApp> contentApps, boolean bb) {
        // If init has not yet created the request, one is created here; unlike in init, it is not
        // passed to setBaseReq.
        if (addArticleReq == null) {
            addArticleReq = new MDocArtCompileReq();
        }
        // An empty or null id means a new article and selects the add service. Any other id
        // selects modify.v2, so id "7" produces a modify request for article 7.
        if (TextUtils.isEmpty(id)) {
            addArticleReq.service = "smarthos.article.add";
        }
        if (!TextUtils.isEmpty(id)) {
            addArticleReq.service = "smarthos.article.modify.v2";
        }
        addArticleReq.articleType = "APP";
        addArticleReq.title = title;
        addArticleReq.contentApps = contentApps;
        // bb is copied straight into isPublish.
        addArticleReq.isPublish = bb;
        addArticleReq.id = id;

    }


    /*****************************getData**********************************/
    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(ApiArt.class).addArt(getHeadMap(), addArticleReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocArticleVo>>(this, addArticleReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocArticleVo>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int onDealSucceed(int resultCode) {
                        return ADD_ART_SUCCESS;
                    }

                    @Override
                    public int onDealFailed(int resultCode, String errorMsg) {
                        return ADD_ART_FAIL;
                    }
                });
    }
}
