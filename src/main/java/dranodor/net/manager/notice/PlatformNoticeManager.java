/*
 * Fetches platform notices through ApiNotice.platformNotice and returns the list part of the
 * result rather than its single obj. The base listener's default result codes apply.
 */
package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.notice.PlatformNoticeReq;
import dranodor.net.res.InformationNews;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 平台消息通知
 */
public class PlatformNoticeManager extends MBaseAbstractManager {
    private PlatformNoticeReq req;

    public PlatformNoticeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // The request is kept across init calls, but setBaseReq runs every time, so the base
        // manager always holds this same request.
        if (req == null) {
            req = new PlatformNoticeReq();
        }
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String other) {
        retrofit.create(ApiNotice.class)
                .platformNotice(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResultObject<InformationNews>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<InformationNews>> response) {
                        return response.body().list;
                    }

                });
    }

}
