/*
 * Marks a consultation as complete. init creates a ServiceReq with the completion service name and
 * registers it with setBaseReq rather than setBasePager. setData sets the consultation id, and
 * request posts it through ApiService.getConsultDetail, which shares its path with every other
 * call, so the service name is what differs. The listener returns the single ConsultsRes from obj
 * and reports SERVICECONSULTCOMPLETEMANAGER_SUCC or SERVICECONSULTCOMPLETEMANAGER_FAIL.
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
 * description：咨询完成
 *
 */
public class ServiceConsultCompleteManager extends MBaseAbstractPageManager {
    private ServiceReq req;
    /**
     * 90017 and 90018 follow the detail manager's 90015 and 90016, keeping the two managers' codes
     * apart.
     */
    public final static int SERVICECONSULTCOMPLETEMANAGER_SUCC = 90017;
    public final static int SERVICECONSULTCOMPLETEMANAGER_FAIL = 90018;

    public ServiceConsultCompleteManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ServiceReq();
        req.service = "smarthos.consult.coustomer.pic.complete";
        setBaseReq(req);
    }

    /**
     * Writes into the request init creates, so it has effect only after init has run.
     */
    public void setData(String consultUuid) {
        req.consultId = consultUuid;
    }

    @Override
    protected void request(Retrofit retrofit, String messageId) {
         Call<MBaseResultObject<ConsultsRes>> call = retrofit.create(ApiService.class).getConsultDetail(getHeadMap(),req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this,req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int msgWhat) {
                msgWhat = SERVICECONSULTCOMPLETEMANAGER_SUCC;
                return super.onDealSucceed(msgWhat);
            }

            @Override
            public int onDealFailed(int msgWhat, String msgSuccess) {
                msgWhat = SERVICECONSULTCOMPLETEMANAGER_FAIL;
                return super.onDealFailed(msgWhat, msgSuccess);
            }
        });
    }
}
