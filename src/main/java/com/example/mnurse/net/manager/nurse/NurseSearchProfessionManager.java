/*
 * Fetches stored practice information by sending a NurseGetOrderListReq to the profession-get
 * service through ApiNurse.nurseSearchProfession. The reply arrives asynchronously, as a
 * SearchProfessionRes, at the listener built in request.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.NurseGetOrderListReq;
import com.example.mnurse.net.res.nurse.SearchProfessionRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 执业信息: onSuccessed 得到整个 SearchProfessionRes, onFailed 得到失败原因
 */
public class NurseSearchProfessionManager extends MBaseAbstractManager {

    /**
     * Stays null until init runs.
     */
    private NurseGetOrderListReq req;

    public NurseSearchProfessionManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseGetOrderListReq();
        req.service = "smarthos.home.nurse.profession.get";
        setBaseReq(req);
    }

    /**
     * Returns the live object, so fields set on it change what the next request sends.
     */
    public NurseGetOrderListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<SearchProfessionRes> call = api.nurseSearchProfession(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<SearchProfessionRes>(this, req, tag) {
        });
    }
}
