package mpat.net.manage.records;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import mpat.net.req.records.RecordsReq;
import mpat.net.res.record.RecordHistoryRes;
import mpat.net.res.record.RecordVoRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiRecords {

    @POST("./")
    Call<MBaseResultObject<RecordVoRes>> records(@HeaderMap Map<String, String> headerMap, @Body RecordsReq req);

    @POST("./")
    Call<MBaseResultObject<RecordHistoryRes>> history(@HeaderMap Map<String, String> headerMap, @Body RecordsReq req);
}
