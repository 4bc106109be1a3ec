package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ImVideoMixReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Retrofit;

/**
 * Mixes the streams of a consult's video room; the caller fills the request from getReq().
 */
public class ImVideoMixManager extends MBaseAbstractManager {
    private ImVideoMixReq req;

    public ImVideoMixManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ImVideoMixReq();
        req.service = "smarthos.im.video.mix";
        setBaseReq(req);
    }

    public ImVideoMixReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.imVideoMix(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<Object>>(this, req) {
        });
    }
}
