/*
 * Sets how many consultation replies a doctor allows, through ApiDoc.update. Both setters point
 * the shared request at the information-modify service and set consultCanReplyNumber; request
 * posts it. Success and failure are each reported with a fixed what code.
 */
package dranodor.net.manager.setting;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocSettingConsultNumManager extends MBaseAbstractManager {

    public final static int SETTING_CONSULT_NUM_WHAT_SUCCEED = 5002;
    public final static int SETTING_CONSULT_NUM_WHAT_FAILED = 5011;
    /**
     * Public, so callers can set other request fields directly before calling request.
     */
    public DocSettingReq req;

    public DocSettingConsultNumManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // An existing request is kept if init runs again, so earlier field values carry over.
        if (req == null) req = new DocSettingReq();
        setBaseReq(req);

    }

    public void setConsultNum(String num) {
        req.service = "smarthos.user.doc.infomation.modify";
        req.consultCanReplyNumber = num;
    }

    public void setcloseConsultNum() {
        req.service = "smarthos.user.doc.infomation.modify";
        // Sends "-1" in place of a count.
        req.consultCanReplyNumber = "-1";
    }

    @Override
    protected void request(Retrofit retrofit, final String tag) {
        retrofit.create(ApiDoc.class).update(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<SettingServeState>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SettingServeState>> response) {
                MBaseResultObject<SettingServeState> res = response.body();
                return res.obj;
            }

            @Override
            public int onDealFailed(int what, String info) {
                // Passes the fixed failure code and the info text through super.onDealFailed.
                return super.onDealFailed(SETTING_CONSULT_NUM_WHAT_FAILED, info);
            }

            @Override
            public int onDealSucceed(int what) {
                // Returns the success code directly and does not call super.onDealSucceed, unlike
                // the failure path.
                return SETTING_CONSULT_NUM_WHAT_SUCCEED;
            }
        });
    }


}
