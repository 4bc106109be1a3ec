/*
 * Fetches the list of refusal reasons through ApiPlus.plusRefuseReason. init sets a new
 * PlusRefuseReasonReq as baseReq. It has no setter, so the request is sent exactly as constructed.
 * The reply's list reaches the RequestBack under PLUS_REFUSE_REASON_SUCCESS, and a caller can then
 * pass a chosen reason to PlusRefuseManager.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusRefuseReasonReq;
import mplus.net.res.plus.PlusRefuseReason;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 预约 - 获取拒绝原因
 */
public class PlusRefuseReasonManager extends MBaseAbstractManager {

    public static final int PLUS_REFUSE_REASON_SUCCESS=0xD50F;

    public PlusRefuseReasonManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        baseReq=new PlusRefuseReasonReq();
    }


    @Override
    protected void request(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<PlusRefuseReason>> call=retrofit.create(ApiPlus.class).plusRefuseReason(getHeadMap(), (PlusRefuseReasonReq) baseReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<PlusRefuseReason>>(this, baseReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<PlusRefuseReason>> response) {
                // Reasons come back in the list field, not obj.
                return response.body().list;
            }

            @Override
            public int onDealSucceed(int tag) {
                return PLUS_REFUSE_REASON_SUCCESS;
            }
        });
    }

}
