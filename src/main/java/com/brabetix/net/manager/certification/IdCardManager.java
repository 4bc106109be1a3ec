/*
 * Sends a base64 image through ApiCertification.idCard and hands the outcome to the
 * MBaseAbstractManager callback machinery. init creates the request object and setData fills it
 * and registers it as the base request, so setData must come after init and before request.
 * request then builds the service from the given Retrofit, enqueues the call asynchronously with
 * the header map, and the listener pulls the IllPatRes out of the wrapper's obj field.
 */
package com.brabetix.net.manager.certification;

import com.brabetix.net.req.certification.IdCardReq;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class IdCardManager extends MBaseAbstractManager {
    private IdCardReq req;
    public static final int WHAT_SUCCEED = 132;
    public static final int WHAT_FAILED = 133;

    public IdCardManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new IdCardReq();
    }

    /**
     * Writes into the req made by init, so it fails if init has not run; setBaseReq comes after
     * the field is set so the registered request already holds the image.
     */
    public void setData(String base64) {
        req.imageBase64 = base64 ;
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String callName) {
        retrofit.create(ApiCertification.class)
                .idCard(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<IllPatRes>>(this,req) {
            @Override
            public Object getObject(Response<MBaseResultObject<IllPatRes>> response) {
                // The body is an MBaseResultObject wrapper, so only its obj field, the IllPatRes,
                // is returned as the result.
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int requestType) {
                // The incoming requestType is ignored and WHAT_SUCCEED (132) is passed up instead;
                // failure likewise passes WHAT_FAILED (133) with the message.
                return super.onDealSucceed(WHAT_SUCCEED);
            }

            @Override
            public int onDealFailed(int requestType, String message) {
                return super.onDealFailed(WHAT_FAILED, message);
            }
        });
    }
}
