/*
 * Loads the reply history of a consult one page at a time. It extends the paging base manager and
 * registers its request as the pager. setData sets the consult id and the paged message-list
 * service. request posts through ApiConsult.consultReplyHistory. On reply, getObject first passes
 * the server's page data to setPaginator and then returns the list, with 705 on success or 706 on
 * failure.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultReplyHistoryReq;
import brirolin.net.res.consult1.ConsultReplyRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConsultReplyHistoryManager extends MBaseAbstractPageManager {
    public static final int REPLY_HISTORY_WHAT_SUCCESS = 705;
    public static final int REPLY_HISTORY_WHAT_FAILED = REPLY_HISTORY_WHAT_SUCCESS + 1;
    private ConsultReplyHistoryReq req;

    public ConsultReplyHistoryManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The request is created only once, so paging fields set on it earlier survive a repeated
        // init, and it is registered as the base pager each time.
        if (null == req) {
            req = new ConsultReplyHistoryReq();
        }
        setBasePager(req);
    }

    public void setData(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.message.list.page";

    }

    @Override
    protected void request(Retrofit retrofit, String tag) {

        ApiConsult service = retrofit.create(ApiConsult.class);
        service.consultReplyHistory(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<ConsultReplyRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultReplyRes>> response) {
                // The raw MBaseResultObject type lets page and list be read without the generic
                // type.
                MBaseResultObject r = response.body();
                // Page data has to reach the base paging state before the list is returned, so
                // that the manager's paging follows this reply.
                setPaginator(r.page);
                // Returns the list field and not obj, unlike the non-paged managers.
                return r.list;
            }

            @Override
            public int onDealFailed(int where, String msg) {
                return REPLY_HISTORY_WHAT_FAILED;
            }

            @Override
            public int onDealSucceed(int where) {
                return REPLY_HISTORY_WHAT_SUCCESS;
            }
        });

    }

}
