/*
 * Requests the AgreeTime entries through ApiPlus.plusAgreeTime. init sets a fresh PlusAgreeTimeReq
 * as baseReq. No setter fills it, so it is sent as constructed. The reply's list is handed on with
 * AGREE_TIME_SUCCESS as the success code.
 */
package mplus.net.manger.plus;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mplus.net.req.plus.PlusAgreeTimeReq;
import mplus.net.res.plus.AgreeTime;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取某天得排班，上午下吧
 */
public class PlusAgreeTimeManager extends MBaseAbstractManager {

    public static final int AGREE_TIME_SUCCESS=0xBE66;

    public PlusAgreeTimeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        baseReq=new PlusAgreeTimeReq();
    }


    @Override
    protected void request(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<AgreeTime>> call=retrofit.create(ApiPlus.class).plusAgreeTime(getHeadMap(), (PlusAgreeTimeReq) baseReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<AgreeTime>>(this, baseReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<AgreeTime>> response) {
                // Returns the list field; the obj field of this reply is not read.
                return response.body().list;
            }

            @Override
            public int onDealSucceed(int tag) {
                return AGREE_TIME_SUCCESS;
            }
        });
    }

}
