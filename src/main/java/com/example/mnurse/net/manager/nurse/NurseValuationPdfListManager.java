/*
 * Lists files awaiting signature. init builds a ValuationPdfListReq carrying the
 * valuation-pdf-list service and hands it to setBaseReq. request then enqueues it through
 * ApiNurse.nurseValuationPdfList and delivers the ValuationPdfListRes to the listener.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.ValuationPdfListReq;
import com.example.mnurse.net.res.nurse.ValuationPdfListRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 待签名文件: onSuccessed 得到整个 ValuationPdfListRes, onFailed 得到失败原因
 */
public class NurseValuationPdfListManager extends MBaseAbstractManager {

    private ValuationPdfListReq req;

    public NurseValuationPdfListManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Built fresh in init. Until then getReq returns null, and request would pass that null as
        // the body.
        req = new ValuationPdfListReq();
        req.service = "smarthos.home.nurse.valuation.pdf.list";
        setBaseReq(req);
    }

    public ValuationPdfListReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<ValuationPdfListRes> call = api.nurseValuationPdfList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<ValuationPdfListRes>(this, req, tag) {
        });
    }
}
