package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.records.RecordsReq;
import mpat.net.res.record.RecordHistoryRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordsHistoryManager extends MBaseAbstractManager {

    private RecordsReq req;

    public RecordsHistoryManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new RecordsReq();
        req.service = "smarthos.pat.record.history.get";
        setBaseReq(req);
    }

    public void setData(String patId) {
        req.patId = patId;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiRecords api = retrofit.create(ApiRecords.class);
        Call<MBaseResultObject<RecordHistoryRes>> call = api.history(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecordHistoryRes>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<RecordHistoryRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int code) {
                return 702;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return 703;
            }
        });
    }
}
