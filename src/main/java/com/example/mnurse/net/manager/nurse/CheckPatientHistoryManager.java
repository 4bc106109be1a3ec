/*
 * Fetches a patient's past service records. init() builds a CheckPatientHistoryReq with its
 * service name, the caller sets the query fields through getReq(), and request() posts the body
 * with shared headers and hands a CheckPatientHistoryRes to the listener.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.CheckPatientHistoryReq;
import com.example.mnurse.net.res.nurse.CheckPatientHistoryRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 患者的历史服务记录: onSuccessed 得到整个 CheckPatientHistoryRes, onFailed 得到失败原因
 */
public class CheckPatientHistoryManager extends MBaseAbstractManager {

    private CheckPatientHistoryReq req;

    public CheckPatientHistoryManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new CheckPatientHistoryReq();
        // ApiNurse posts every call to "./", so this string inside the body is what selects the
        // history query.
        req.service = "smarthos.home.nurse.pat.history";
        setBaseReq(req);
    }

    public CheckPatientHistoryReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        // getHeadMap() is read again at send time, so the headers reflect the state when request()
        // runs, not when init() ran.
        Call<CheckPatientHistoryRes> call = api.checkPatientHistory(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<CheckPatientHistoryRes>(this, req, tag) {
        });
    }
}
