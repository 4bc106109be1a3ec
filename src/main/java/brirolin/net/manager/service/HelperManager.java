/*
 * Sets up the request for the message screen: init creates an MBaseReq, tags it with a fixed
 * service name and registers it with the base manager through setBaseReq.
 */
package brirolin.net.manager.service;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.req.MBaseReq;

import retrofit2.Retrofit;

/**
 * description：消息界面
 *
 */
public class HelperManager extends MBaseAbstractManager {
    /**
     * Created anew on each init and not replaced anywhere else in this class.
     */
    private MBaseReq req;

    public HelperManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MBaseReq();
        req.service = "smarthos.consult.coustomer.pat.index";
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String messageId) {

    }



}
