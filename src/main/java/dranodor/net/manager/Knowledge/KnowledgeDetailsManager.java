/*
 * Fetches one knowledge entry by id through KnowApi.knowledgeDetails. setData stores the id in the
 * request created by init. request() sends that request, returns the response's single obj, and
 * maps success and failure to the two constants below.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowDetailsReq;
import dranodor.net.res.know.DocKnowRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 知识详情
 */
public class KnowledgeDetailsManager extends MBaseAbstractManager {
    public final static int DETAIL_WHAT_SUCCESS = 908;
    public final static int DETAIL_WHAT_FAILED = 909;
    private KnowDetailsReq req;

    public KnowledgeDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new KnowDetailsReq();
        setBaseReq(req);
    }


    public void setData(String id) {
        // Only stores the id and does not start a request.
        req.id = id;

    }


    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(KnowApi.class).knowledgeDetails(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int onDealSucceed(int resultCode) {
                        return DETAIL_WHAT_SUCCESS;
                    }

                    @Override
                    public int onDealFailed(int resultCode, String errorMsg) {
                        // The failure constant is passed to the base listener's onDealFailed
                        // rather than returned directly, so the result is whatever that method
                        // gives back for it.
                        return super.onDealFailed(DETAIL_WHAT_FAILED, errorMsg);
                    }
                });
    }
}
