/*
 * Queries appointments filtered by numStatus. Unlike its sibling managers, it keeps its own typed
 * req field and also registers that object through setBaseReq. request then sends req directly,
 * without casting baseReq. The reply's list goes to the RequestBack under PLUS_LIST_SUCCESS.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusListReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 预约 - 查询
 */
public class PlussManager extends MBaseAbstractManager {

    public static final int PLUS_LIST_SUCCESS=0xB249;

    public PlussManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req=new PlusListReq();
        // Registering the same object keeps the base class and this field pointing at one request,
        // so setData changes what both see.
        setBaseReq(req);
    }

    /**
     * Has no initializer; an initializer would run after the superclass constructor and could
     * reset a value that init set during construction.
     */
    PlusListReq req;

    public void setData(String numStatus) {
       // The status filter is sent as a string exactly as given; a null leaves the filter unset in
       // the request object.
       req.numStatus=numStatus;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<AppointmentOutpatientDTO>> call=retrofit.create(ApiPlus.class).pluss(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<AppointmentOutpatientDTO>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                // The query returns many appointments, so the list field is passed on.
                return response.body().list;
            }

            @Override
            public int onDealSucceed(int tag) {
                return PLUS_LIST_SUCCESS;
            }
        });
    }

}
