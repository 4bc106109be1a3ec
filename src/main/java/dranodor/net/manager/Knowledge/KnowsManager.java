/*
 * Loads pages of the knowledge list. init builds a page request with the list service and
 * registers it through setBasePager. Each request() sends it through KnowApi.knows, passes the
 * response's page info to setPaginator, and returns its list as the result.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 知识列表
 */
public class KnowsManager extends MBaseAbstractPageManager {

    private MBasePageReq req;

    public KnowsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MBasePageReq();
        // The service is fixed once here, so every page this manager loads queries the same list.
        req.service = "smarthos.sns.knowledge.page";
        setBasePager(req);
    }


    /*****************************getData***********************************/
    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(KnowApi.class).knows(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowRes>> response) {
                        // Paging info from result.page goes to setPaginator, and result.list
                        // rather than obj is the payload. The raw type drops the DocKnowRes
                        // parameter.
                        MBaseResultObject result = response.body();
                        setPaginator(result.page);
                        return result.list;
                    }
                });
    }
}
