/*
 * Fetches the nurse's income records from "smarthos.home.nurse.income.list". init creates a
 * NurseIncomeReq from modulebase and registers it through setBaseReq. The caller sets paging
 * through getReq, and request sends that object through ApiNurse.nurseIncome.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.req.income.NurseIncomeReq;
import com.example.mnurse.net.res.nurse.NurseIncomeRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 护士的收入(一页): onSuccessed 得到整个 NurseIncomeRes, onFailed 得到失败原因
 */
public class NurseIncomeManager extends MBaseAbstractManager {

    private NurseIncomeReq req;

    public NurseIncomeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new NurseIncomeReq();
        req.service = "smarthos.home.nurse.income.list";
        setBaseReq(req);
    }

    /**
     * Returns the field itself, so the page set here is the one fetched.
     */
    public NurseIncomeReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseIncomeRes> call = api.nurseIncome(getHeadMap(), req);
        // The reply is typed NurseIncomeRes, and the base listener handles it.
        call.enqueue(new MBaseResultListener<NurseIncomeRes>(this, req, tag) {
        });
    }
}
