/*
 * Loads the data for the information screen. init creates a ServiceReq with the doc index service
 * name and registers it with setBaseReq. request posts it through ApiService.getServiceMsg, and
 * the listener returns the ServiceRes from obj.
 */
package brirolin.net.manager.service;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.service.ServiceReq;
import brirolin.net.res.service.ServiceRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：信息界面
 *
 */
public class ServiceMsgManager extends MBaseAbstractManager {
    private ServiceReq req;

    public ServiceMsgManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ServiceReq();
        req.service = "smarthos.consult.coustomer.doc.index";
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String messageId) {
        Call<MBaseResultObject<ServiceRes>> call = retrofit.create(ApiService.class).getServiceMsg(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ServiceRes>>(this,req) {
            // Only getObject is overridden, so success and failure carry the base listener's
            // default codes, unlike the managers here that substitute their own.
            @Override
            public Object getObject(Response<MBaseResultObject<ServiceRes>> response) {
                return response.body().obj;
            }
        });
    }
}
