/*
 * Changes a password. It calls the nurse service by default, and setManager or setSupport swaps in
 * the service for the other roles. init creates the NurseEditPasswordReq and registers it. The
 * caller sets the password fields through getReq, and request sends it through
 * ApiNurse.nurseEditPassword.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseEditPasswordReq;
import com.example.mnurse.net.res.nurse.GetOrderListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 修改密码: onSuccessed 得到整个 GetOrderListRes, onFailed 得到失败原因
 */
public class NurseEditPasswordManager extends MBaseAbstractManager {

    private NurseEditPasswordReq req;

    public NurseEditPasswordManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseEditPasswordReq();
        req.service = "smarthos.home.nurse.password.modify";
        setBaseReq(req);
    }

    /**
     * Returns the same object request sends.
     */
    public NurseEditPasswordReq getReq() {
        return req;
    }

    //护士长修改密码
    public void setManager() {
        // Each setter overwrites service, so of setManager and setSupport the last one called
        // wins. Call either after init, which resets the name to the nurse service.
        req.service = "smarthos.home.admin.password.modify";
    }

    //护理楼长修改密码
    public void setSupport() {
        // Like setManager, this only replaces service on the current req.
        req.service = "smarthos.home.staff.password.modify";
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetOrderListRes> call = api.nurseEditPassword(getHeadMap(), req);
        // The reply is typed GetOrderListRes and is handled by the base listener.
        call.enqueue(new MBaseResultListener<GetOrderListRes>(this, req, tag) {
        });
    }
}
