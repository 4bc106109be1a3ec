/*
 * Saves a refusal of an appointment. init installs a PlusRefuseReq, and setData fills the
 * appointment id and the refusal reason text. request posts it via ApiPlus.plusRefuse, and the
 * returned obj reaches the RequestBack tagged PLUS_REFUSE_SUCCESS. Calling setData again before
 * sending overwrites both fields in the same request object.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 预约 - 拒绝 - 保存
 */
public class PlusRefuseManager extends MBaseAbstractManager {

    public static final int PLUS_REFUSE_SUCCESS=0xBAFF;

    public PlusRefuseManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        baseReq=new PlusRefuseReq();
    }

    public void setData(String id, String refuseReason) {
        PlusRefuseReq req=(PlusRefuseReq)baseReq;
        req.id=id;
        // The reason is sent as given; nothing here checks for null or empty text.
        req.refuseReason=refuseReason;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<AppointmentOutpatientDTO>> call=retrofit.create(ApiPlus.class).plusRefuse(getHeadMap(), (PlusRefuseReq) baseReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<AppointmentOutpatientDTO>>(this, baseReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                // A refusal reply carries one updated appointment in obj.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int tag) {
                return PLUS_REFUSE_SUCCESS;
            }
        });
    }

}
