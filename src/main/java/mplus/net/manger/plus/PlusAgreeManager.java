/*
 * Saves an agreed appointment. init makes a PlusAgreeReq the shared baseReq, setData fills its
 * ampm, arrangeTime, id and remark, and request posts it through ApiPlus.plusAgree with the header
 * map. The base listener receives the single obj from the reply and tags the success with
 * PLUS_AGREE_SUCCESS. setData casts baseReq, so it relies on init having run first.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeReq;
import mplus.net.res.plus.AppointmentOutpatientDTO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 预约 - 同意 - 保存
 */
public class PlusAgreeManager extends MBaseAbstractManager {

    /**
     * Returned by onDealSucceed so the RequestBack can tell this reply apart from the other
     * managers' replies.
     */
    public static final int PLUS_AGREE_SUCCESS=0x14D40;

    public PlusAgreeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        baseReq=new PlusAgreeReq();
    }

    public void setData(String ampm,String arrangeTime, String id,String remark) {
       PlusAgreeReq req=(PlusAgreeReq)baseReq;
       req.ampm=ampm;
       req.arrangeTime=arrangeTime;
       req.id=id;
       req.remark=remark;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<AppointmentOutpatientDTO>> call=retrofit.create(ApiPlus.class).plusAgree(getHeadMap(), (PlusAgreeReq) baseReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<AppointmentOutpatientDTO>>(this, baseReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<AppointmentOutpatientDTO>> response) {
                // The reply carries one appointment in obj, not a list.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int tag) {
                return PLUS_AGREE_SUCCESS;
            }
        });
    }

}
