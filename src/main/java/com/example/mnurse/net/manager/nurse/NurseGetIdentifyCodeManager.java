/*
 * Sends a verification code. It calls the nurse service by default, and setManager or setSupport
 * switches to the other roles' services. init creates the NurseGetOrderListReq and registers it.
 * The caller sets the phone details through getReq, and request sends it through
 * ApiNurse.nurseGetIdentifyCode.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.GetOrderListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 发送验证码: onSuccessed 得到整个 GetOrderListRes, onFailed 得到失败原因
 */
public class NurseGetIdentifyCodeManager extends MBaseAbstractManager {

    private NurseGetOrderListReq req;

    public NurseGetIdentifyCodeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.captcha.send";
        setBaseReq(req);
    }

    /**
     * Returns the live request object.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    //护士长的验证码
    public void setManager() {
        // Overwrites service, so the last of setManager and setSupport wins. Call it after init,
        // which writes the nurse service name.
        req.service = "smarthos.home.admin.captcha.send";
    }

    //护理楼长的验证码
    public void setSupport() {
        // Like setManager, this changes only service on the existing req.
        req.service = "smarthos.home.staff.captcha.send";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetOrderListRes> call = api.nurseGetIdentifyCode(getHeadMap(), req);
        // The reply is typed GetOrderListRes and is handled by the base listener.
        call.enqueue(new MBaseResultListener<GetOrderListRes>(this, req, tag) {
        });
    }
}
