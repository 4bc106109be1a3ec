package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.records.RecordsReq;
import mpat.net.res.record.RecordHistoryRes;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RecordsHistoryUpdateManager extends MBaseAbstractManager {

    private RecordsReq req;

    public RecordsHistoryUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new RecordsReq();
        req.service = "smarthos.pat.record.history.modify";
        setBaseReq(req);
    }

    /**
     * type 0 the illness, 1 the past history, 2 the family history, 3 allergies: only that one is
     * sent.
     */
    public void setData(String patId, int type, String content) {
        req.patId = patId;
        req.presentingComplaint = type == 0 ? content : null;
        req.pastHistory = type == 1 ? content : null;
        req.familyHistory = type == 2 ? content : null;
        req.allergyHistory = type == 3 ? content : null;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiRecords api = retrofit.create(ApiRecords.class);
        Call<MBaseResultObject<RecordHistoryRes>> call = api.history(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecordHistoryRes>>(this, req, tag) {        });
    }
}
