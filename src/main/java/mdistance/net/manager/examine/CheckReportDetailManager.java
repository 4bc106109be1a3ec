/*
 * Fetches the detail of one check report identified by an assay number. setData fills assayno and
 * copies hosCode into both hosid and orgid; request posts the CheckDetailReq through checkDetial
 * and returns the reply's list field. It overrides neither onDealSucceed nor onDealFailed, so
 * result codes are whatever MBaseResultListener produces.
 */
package mdistance.net.manager.examine;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.CheckDetailReq;
import mdistance.net.res.examine.CheckDetailResult;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckReportDetailManager extends MBaseAbstractManager {

    public CheckDetailReq req;

    public CheckReportDetailManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        req = new CheckDetailReq();
        setBaseReq(req);
    }

    public void setData(String assayno, String hosCode) {
        req.assayno = assayno;
        req.hosid = hosCode;
        req.orgid = hosCode;
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<CheckDetailResult>> call = api.checkDetial(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<CheckDetailResult>>(this, req) {

            @Override
            public Object getObject(Response<MBaseResultObject<CheckDetailResult>> response) {
                return response.body().list;
            }
        });
    }
}
