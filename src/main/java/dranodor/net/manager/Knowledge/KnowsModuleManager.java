/*
 * Loads pages of knowledge modules (DocKnowPlateRes items) with the same flow as KnowsManager.
 * init fixes the module-list service on a page request registered through setBasePager. request()
 * sends it through KnowApi.knowsModule, passes result.page to setPaginator and returns
 * result.list.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.know.DocKnowPlateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 通用版获取指定类型知识库
 */
public class KnowsModuleManager extends MBaseAbstractPageManager {
    private MBasePageReq req;

    public KnowsModuleManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MBasePageReq();
        // Set once and never changed, so every page of this manager queries the module list.
        req.service = "smarthos.sns.knowledge.module.list";
        setBasePager(req);
    }


    /*****************************getData***********************************/
    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(KnowApi.class).knowsModule(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowPlateRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowPlateRes>> response) {
                        // The raw MBaseResultObject type drops the DocKnowPlateRes parameter, so
                        // the returned list is untyped.
                        MBaseResultObject result = response.body();
                        setPaginator(result.page);
                        return result.list;
                    }
                });
    }
}
