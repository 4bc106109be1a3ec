/*
 * Fetches a doctor's notice by doctor id through ApiDoc.getNotice and hands back the response
 * body's obj. setData relies on init having created the request. Callers only ever see
 * NOTICE_WHAT_SUCCEED or NOTICE_WHAT_FAILED.
 */
package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.notice.DocNoticeReq;
import dranodor.net.res.doc.DocNoticeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocNoticeManager extends MBaseAbstractManager {
    public static final int NOTICE_WHAT_SUCCEED = 709;
    public static final int NOTICE_WHAT_FAILED = 708;

    private DocNoticeReq req;

    public DocNoticeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The null check keeps the first request, so a repeated init neither replaces it nor
        // clears a docId already set.
        if (req == null) {
            req = new DocNoticeReq();
            setBaseReq(req);
        }

    }

    /**
     * The id stays on the shared request and is sent with every later request until it is changed.
     */
    public void setData(String docId) {
        req.docId = docId;
    }

    @Override
    protected void request(Retrofit retrofit, String other) {
        retrofit.create(ApiDoc.class)
                .getNotice(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocNoticeRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocNoticeRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int onDealFailed(int code, String description) {
                        // Callers receive NOTICE_WHAT_FAILED on failure, whatever the server code.
                        return super.onDealFailed(NOTICE_WHAT_FAILED, description);
                    }

                    @Override
                    public int onDealSucceed(int code) {
                        // Callers receive NOTICE_WHAT_SUCCEED on success, whatever the server code.
                        return super.onDealSucceed(NOTICE_WHAT_SUCCEED);
                    }
                });
    }
}
