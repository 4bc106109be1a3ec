/*
 * Saves practice information during registration. It fills the same NurseSaveProfessionReq type as
 * NurseSaveProfessionManager but targets the register service and calls
 * nurseSaveProfessionManagerRegister, whose reply is a NurseLoginRes.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseSaveProfessionReq;
import modulebase.net.res.nurse.NurseLoginRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 注册时保存执业信息: onSuccessed 得到整个 NurseLoginRes, onFailed 得到失败原因
 */
public class NurseSaveProfessionManagerRegister extends MBaseAbstractManager {

    /**
     * Each manager holds a single request instance, and every request call on that manager sends
     * it.
     */
    private NurseSaveProfessionReq req;

    public NurseSaveProfessionManagerRegister(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Created here and passed to setBaseReq before any request is made; calling getReq before
        // init returns null.
        req = new NurseSaveProfessionReq();
        req.service = "smarthos.home.nurse.register.profession";
        setBaseReq(req);
    }

    public NurseSaveProfessionReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseLoginRes> call = api.nurseSaveProfessionManagerRegister(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseLoginRes>(this, req, tag) {
        });
    }
}
