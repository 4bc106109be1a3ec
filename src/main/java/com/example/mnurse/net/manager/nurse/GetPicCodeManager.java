/*
 * Requests a picture code from the "smarthos.home.nurse.piccode.get" service. init builds the
 * NurseVerifyCodeReq and hands it to setBaseReq. getReq exposes that object for the caller to
 * fill, and request posts it with the header map to ApiNurse.getPicCode.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseVerifyCodeReq;
import com.example.mnurse.net.res.nurse.GetPicCodeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 图形验证码: onSuccessed 得到整个 GetPicCodeRes, onFailed 得到失败原因
 */
public class GetPicCodeManager extends MBaseAbstractManager {

    private NurseVerifyCodeReq req;

    public GetPicCodeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseVerifyCodeReq();
        req.service = "smarthos.home.nurse.piccode.get";
        setBaseReq(req);
    }

    /**
     * The caller writes into this same instance, and request later reads it back from the field.
     */
    public NurseVerifyCodeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<GetPicCodeRes> call = api.getPicCode(getHeadMap(), req);
        // The empty subclass overrides nothing, so the reply goes through the base listener's
        // default path.
        call.enqueue(new MBaseResultListener<GetPicCodeRes>(this, req, tag) {
        });
    }
}
