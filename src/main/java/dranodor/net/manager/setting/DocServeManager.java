/*
 * Fetches a doctor's service settings through ApiDoc.docSettings. init prepares a DocServeReq,
 * setData puts in the doctor id, and request posts it and returns the response's obj.
 */
package dranodor.net.manager.setting;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.setting.DocServeReq;
import dranodor.net.res.setting.SettingDocServe;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocServeManager extends MBaseAbstractManager {
    public final static int GET_SUCCEED = 300;
    /**
     * Defined as one above GET_SUCCEED, which makes it 301.
     */
    public final static int GET_FAILED = GET_SUCCEED + 1;

    private DocServeReq req;


    public DocServeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Only creates a request when none exists, so if init runs again, an earlier docId stays
        // in place.
        if (req == null) req = new DocServeReq();
        setBaseReq(req);

    }

    public void setData(String id) {
        // Needs req from init; otherwise this assignment has no object to write to.
        req.docId = id;

    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class).docSettings(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<SettingDocServe>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<SettingDocServe>> response) {
                return response.body().obj;
            }
        });
    }


}
