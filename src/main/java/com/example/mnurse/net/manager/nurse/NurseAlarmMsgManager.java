/*
 * Sends an alarm text message through "smarthos.home.nurse.alarm.msg". init creates the
 * MsgAlarmReq and registers it with setBaseReq. The caller fills it through getReq, and request
 * posts it with the header map through ApiNurse.nurseAlarmMsg.
 */
package com.example.mnurse.net.manager.nurse;

import com.jalvalio.net.common.RequestBack;

import com.example.mnurse.net.req.nurse.MsgAlarmReq;
import com.example.mnurse.net.res.nurse.AlarmNumberRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 短信报警: onSuccessed 得到整个 AlarmNumberRes, onFailed 得到失败原因
 */
public class NurseAlarmMsgManager extends MBaseAbstractManager {

    private MsgAlarmReq req;

    public NurseAlarmMsgManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new MsgAlarmReq();
        req.service = "smarthos.home.nurse.alarm.msg";
        setBaseReq(req);
    }

    /**
     * Returns the same instance request reads, so fields set here are sent.
     */
    public MsgAlarmReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<AlarmNumberRes> call = api.nurseAlarmMsg(getHeadMap(), req);
        // The listener has no overrides, so the base class decides how the AlarmNumberRes reaches
        // the caller.
        call.enqueue(new MBaseResultListener<AlarmNumberRes>(this, req, tag) {
        });
    }
}
