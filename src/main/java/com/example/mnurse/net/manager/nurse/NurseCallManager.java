/*
 * Asks "smarthos.home.nurse.call" for a number that links the nurse and the patient, sending extra
 * headers merged into the usual ones. The manager has no RequestBack, because super gets null. The
 * public no-argument request() starts the call through doRequest, and the overridden request sends
 * req with the merged headers through ApiNurse.nurseCall. Fill req and call setMyHeadMap before
 * request().
 */
package com.example.mnurse.net.manager.nurse;

import com.example.mnurse.net.req.nurse.CallPhoneReq;
import com.example.mnurse.net.res.nurse.NurseGetAllGardensRes;

import java.util.Map;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 联系患者: 向隐私号服务要一个连接护士和患者的号码(带 appkey, ts, msgdgt 头); onSuccessed 得到整个
 * NurseGetAllGardensRes(data.telX 是要拨的号码), onFailed 得到失败原因
 */
public class NurseCallManager extends MBaseAbstractManager {

    private CallPhoneReq req;
    /**
     * Extra headers laid over the base ones. When it is null, only the base headers are sent.
     */
    private Map<String, String> myHeadMap;

    public NurseCallManager() {
        super(null);
    }

    @Override
    protected void init() {
        req = new CallPhoneReq();
        req.service = "smarthos.home.nurse.call";
        setBaseReq(req);
    }

    public CallPhoneReq getReq() {
        return req;
    }

    public void setMyHeadMap(Map<String, String> myHeadMap) {
        this.myHeadMap = myHeadMap;
    }

    @Override
    protected Map<String, String> getHeadMap() {
        Map<String, String> map = super.getHeadMap();
        if (myHeadMap != null) {
            // putAll lets these values replace base entries with the same key. For example, base
            // {"k":"1"} plus extra {"k":"2"} sends "2".
            map.putAll(myHeadMap);
        }
        return map;
    }

    public void request() {
        // This is the public entry point, since this manager is built without a RequestBack.
        doRequest();
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiNurse api = retrofit.create(ApiNurse.class);
        Call<NurseGetAllGardensRes> call = api.nurseCall(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<NurseGetAllGardensRes>(this, req, tag) {
        });
    }
}
