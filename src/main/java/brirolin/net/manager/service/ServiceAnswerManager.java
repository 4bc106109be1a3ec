/*
 * Pages through the consultation lists for the waiting and answered tabs. init creates a
 * ServiceReq without a service name and registers it as the pager request. setUnAnswer or
 * setAnswered then chooses which list the next request asks for. request posts it through
 * ApiService.getAnswer, stores the page info with setPaginator and returns the list.
 */
package brirolin.net.manager.service;

import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;

import brirolin.net.req.service.ServiceReq;
import brirolin.net.res.consult1.ConsultsRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：等待解答，已解答
 *
 */
public class ServiceAnswerManager extends MBaseAbstractPageManager {
    private ServiceReq req;


    public ServiceAnswerManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ServiceReq();
        setBasePager(req);
    }

    public void setUnAnswer(){
        // Only the service name changes here; a statusList set earlier by setAnswered stays on the
        // request.
        req.service = "smarthos.consult.coustomer.pic.all.list.page";
    }
    public void setAnswered(){
        req.service = "smarthos.consult.coustomer.pic.my.list.page";
        // Double-brace initialisation builds an anonymous ArrayList subclass holding the statuses
        // "3" and "6".
        req.statusList = new ArrayList<String>() {
            {
                this.add("3");
                this.add("6");
            }
        };
    }
    @Override
    protected void request(Retrofit retrofit, String recordId) {
        Call<MBaseResultObject<ConsultsRes>> call = retrofit.create(ApiService.class).getAnswer(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this,req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                MBaseResultObject<ConsultsRes> obj =  response.body();
                setPaginator(obj.page);
                return obj.list;
            }

            // Both overrides pass msgWhat through unchanged, so this manager reports whatever
            // codes the base listener supplies.
            @Override
            public int onDealSucceed(int msgWhat) {
                return super.onDealSucceed(msgWhat);
            }

            @Override
            public int onDealFailed(int msgWhat, String msgSuccess) {
                return super.onDealFailed(msgWhat, msgSuccess);
            }
        });
    }



}
