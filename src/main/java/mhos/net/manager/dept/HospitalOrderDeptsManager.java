/*
 * Requests a hospital's department list through ApiRegistered and reports the outcome under its
 * own message codes. init creates the single request object that the setters fill, so the setters
 * only work once it has run; request then sends that object with the base headers. The listener
 * takes the body's list as the result. It rewrites every success status to WHAT_SUCCEED and every
 * failure status to WHAT_FAILED, keeping the error message.
 */
package mhos.net.manager.dept;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import mhos.net.req.dept.HospitalOrderDeptsReq;
import mhos.net.res.dept.DeptRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 依据医院id找科室;
 */
public class HospitalOrderDeptsManager extends MBaseAbstractManager {
    public static final int WHAT_SUCCEED = 303;
    public static final int WHAT_FAILED = 309;

    private HospitalOrderDeptsReq req;

    public HospitalOrderDeptsManager(RequestBack abstractRequestBack) {
        super(abstractRequestBack);
    }

    @Override
    protected void init() {
        req = new HospitalOrderDeptsReq();
        setBaseReq(req);
    }

    public void setData(String hosId) {
        req.hosId = hosId;
    }

    public void setHosType(String hosType) {
        // Any value other than exactly "HOS", including null, switches the service from the
        // default to the referral department list. "HOS" leaves the current service unchanged.
        if (!TextUtils.equals("HOS", hosType)) {
            req.service = "smarhos.referral.hospital.department.list";
        }
    }

    public void setDay() {
        req.sfSsPb = "0";
    }

    @Override
    protected void request(Retrofit retrofit, String urlBase) {
        retrofit.create(ApiRegistered.class).orderOffices(getHeadMap(),req)
                .enqueue(new MBaseResultListener<MBaseResultObject<DeptRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DeptRes>> response) {
                        return response.body().list;
                    }

                    @Override
                    public int onDealSucceed(int status) {
                        return super.onDealSucceed(WHAT_SUCCEED);
                    }

                    @Override
                    public int onDealFailed(int status, String strErrorMsg) {
                        return super.onDealFailed(WHAT_FAILED, strErrorMsg);
                    }
                });
    }
}
