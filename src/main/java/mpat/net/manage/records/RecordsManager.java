package mpat.net.manage.records;

import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.records.RecordsReq;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordsManager extends MBaseAbstractPageManager {

    private RecordsReq req;

    public RecordsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new RecordsReq();
        req.service = "smarthos.pat.record.list";
        setBasePager(req);
    }

    public void setData(String patId) {
        req.patId = patId;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiRecords api = retrofit.create(ApiRecords.class);
        Call<MBaseResultObject<RecordVoRes>> call = api.records(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecordVoRes>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<RecordVoRes>> response) {
                setPaginator(response.body().page);
                return response.body().list;
            }
        });
    }
}
