/*
 * Sends a compatId and an image URL through ApiCertification.realName and reports the outcome
 * through the MBaseAbstractManager callbacks. init creates the request object, setData fills both
 * fields and registers it as the base request, and request enqueues the call asynchronously with
 * the header map. Success and failure are reported under this class's own codes, 142 and 143,
 * rather than the requestType the base class supplies.
 */
package com.brabetix.net.manager.certification;

import com.brabetix.net.req.certification.RealNameAuthReq;
import com.brabetix.net.res.RealNameAuthRes;
import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RealNameManager extends MBaseAbstractManager {
    private RealNameAuthReq req;
    public static final int WHAT_SUCCEED = 142;
    public static final int WHAT_FAILED = 143;

    public RealNameManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new RealNameAuthReq();
    }

    /**
     * compatId and imageUrl go into req. Call this before the request, so req
     * becomes the base request.
     */
    public void setData(String compatId, String imageUrl){
        req.compatId = compatId;
        req.imageUrl = imageUrl;
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String callName) {
        retrofit.create(ApiCertification.class)
                .realName(getHeadMap(), req).enqueue(new MBaseResultListener<RealNameAuthRes>(this,req) {
            @Override
            public Object getObject(Response<RealNameAuthRes> response) {
                // This call is not wrapped in MBaseResultObject, so the whole RealNameAuthRes body
                // is the result, unlike IdCardManager which unwraps obj.
                return response.body();
            }

            @Override
            public int onDealSucceed(int requestType) {
                // Replaces requestType with WHAT_SUCCEED, so a callback shared with IdCardManager
                // sees 142 here rather than 132.
                return super.onDealSucceed(WHAT_SUCCEED);
            }

            @Override
            public int onDealFailed(int requestType, String message) {
                return super.onDealFailed(WHAT_FAILED, message);
            }
        });
    }
}
