/*
 * Fetches the detail of one consultation. init builds a ServiceReq with the details service name
 * and registers it with setBaseReq. setData fills in the consultation id, and request posts it
 * through ApiService.getConsultDetail. A success yields the ConsultsRes from the response's obj,
 * and the listener replaces the outcome code with SERVICECONSULTDETAILMANAGER_SUCC or
 * SERVICECONSULTDETAILMANAGER_FAIL.
 */
package brirolin.net.manager.service;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.service.ServiceReq;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：服务界面-咨询详情
 *
 */
public class ServiceConsultDetailManager extends MBaseAbstractPageManager {
    private ServiceReq req;
    /**
     * 90015 and 90016 sit directly before ServiceConsultCompleteManager's 90017 and 90018, so the
     * two managers sharing ConsultsRes still report distinct codes.
     */
    public final static int SERVICECONSULTDETAILMANAGER_SUCC = 90015;
    public final static int SERVICECONSULTDETAILMANAGER_FAIL = 90016;

    public ServiceConsultDetailManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ServiceReq();
        req.service = "smarthos.consult.coustomer.details";
        setBaseReq(req);
    }

    public void setData(String consultUuid) {
        req.consultId = consultUuid;
    }

    @Override
    protected void request(Retrofit retrofit, String messageId) {
        Call<MBaseResultObject<ConsultsRes>> call = retrofit.create(ApiService.class).getConsultDetail(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this,req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                // The detail is a single object, so obj is returned and no paginator is set.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int msgWhat) {
                msgWhat = SERVICECONSULTDETAILMANAGER_SUCC;
                return super.onDealSucceed(msgWhat);
            }

            @Override
            public int onDealFailed(int msgWhat, String msgSuccess) {
                msgWhat = SERVICECONSULTDETAILMANAGER_FAIL;
                return super.onDealFailed(msgWhat, msgSuccess);
            }
        });
    }
}
