package mpat.net.manage.records;

import java.util.ArrayList;
import com.jalvalio.net.common.RequestBack;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import mpat.net.req.records.RecordsReq;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecordsDetailsManager extends MBaseAbstractManager {

    private RecordsReq req;

    public RecordsDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new RecordsReq();
        setBaseReq(req);
    }

    public void setRecordsAdd(String patId, String time, String content, ArrayList<String> attaIds) {
        req.service = "smarthos.pat.record.add";
        req.patId = patId;
        req.id = null;
        req.medicalTime = time;
        req.medContent = content;
        req.attaIdList = attaIds;
    }

    public void setRecordsChange(String id, String time, String content, ArrayList<String> attaIds) {
        req.service = "smarthos.pat.record.modify";
        req.id = id;
        req.medicalTime = time;
        req.medContent = content;
        req.attaIdList = attaIds;
    }

    public void setRecordsDelete(String id) {
        req.service = "smarthos.pat.record.delete";
        req.id = id;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiRecords api = retrofit.create(ApiRecords.class);
        Call<MBaseResultObject<RecordVoRes>> call = api.records(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecordVoRes>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<RecordVoRes>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int code) {
                return 700;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return 701;
            }
        });
    }
}
