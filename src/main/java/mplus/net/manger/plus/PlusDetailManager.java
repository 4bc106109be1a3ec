/*
 * Loads one appointment's details. init installs a PlusDetailReq as baseReq, and setData writes
 * the id to query into it. request then posts it through ApiPlus.plusDetail with the header map.
 * The single obj of the reply goes to the base listener under PLUS_DETAIL_SUCCESS.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusDetailReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 预约-用户详细
 */
public class PlusDetailManager extends MBaseAbstractManager {

    public static final int PLUS_DETAIL_SUCCESS=0xE061;

    public PlusDetailManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        baseReq=new PlusDetailReq();
    }

    /**
     * Call before the request is sent; the cast assumes baseReq is still the PlusDetailReq from
     * init.
     */
    public void setData(String id) {
        ((PlusDetailReq) baseReq).id=id;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<AppointmentOutpatientDTO>> call=retrofit.create(ApiPlus.class).plusDetail(getHeadMap(), (PlusDetailReq)baseReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<AppointmentOutpatientDTO>>(this, baseReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                // Detail replies carry one record in obj.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int tag) {
                return PLUS_DETAIL_SUCCESS;
            }
        });
    }

}
