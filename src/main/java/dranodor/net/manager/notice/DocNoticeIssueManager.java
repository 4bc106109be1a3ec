/*
 * Posts a new doctor notice through ApiDoc.insertNotice. The request is built once in init and
 * filled by one of two setters that choose the service name and notice type. The server's success
 * or failure code is swapped for INSERT_SUCCEED or INSERT_FAILED before it reaches the caller. The
 * result handed back is the parsed body's obj.
 */
package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.notice.DocNoticeIssueReq;
import dranodor.net.res.doc.DocNoticeDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocNoticeIssueManager extends MBaseAbstractManager {
    public static final int INSERT_SUCCEED = 609;
    public static final int INSERT_FAILED = 608;

    private DocNoticeIssueReq req;

    public DocNoticeIssueManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DocNoticeIssueReq();
        setBaseReq(req);
    }

    public void setDataNoticeCommon(String content) {
        req.service = "smarthos.user.doc.commnotice.insert";
        req.content = content;
        req.noticeType = "DOC_NOT";
    }

    /**
     * Rest notices also carry a date range and a push flag. Because the same request object is
     * reused, these fields stay set if setDataNoticeCommon is called later on this manager.
     */
    public void setDataNoticeStop(String content, String noticeStartDate, String noticeEndDate, boolean isPush) {
        req.service = "smarthos.user.doc.restnotice.insert";
        req.content = content;
        req.noticeType = "REST_NOT";
        req.noticeStartDate = noticeStartDate;
        req.noticeEndDate = noticeEndDate;
        req.isPush = isPush;

    }

    @Override
    protected void request(Retrofit retrofit, String other) {
        retrofit.create(ApiDoc.class)
                .insertNotice(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocNoticeDetails>>(this, req) {
                    @Override
                    public int onDealSucceed(int code) {
                        // The fixed code goes through super, so the base listener's own success
                        // handling still runs, only with this manager's code.
                        return super.onDealSucceed(INSERT_SUCCEED);
                    }

                    @Override
                    public int onDealFailed(int code, String description) {
                        return super.onDealFailed(INSERT_FAILED, description);
                    }

                    @Override
                    public Object getObject(Response<MBaseResultObject<DocNoticeDetails>> response) {
                        return response.body().obj;
                    }
                });
    }
}
