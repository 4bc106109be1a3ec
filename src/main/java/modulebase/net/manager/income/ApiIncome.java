package modulebase.net.manager.income;

import java.util.Map;

import modulebase.net.req.income.NurseIncomeReq;
import modulebase.net.res.income.NurseTotalNumberRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 收入汇总
 */
public interface ApiIncome {

    //护士或医生的收入汇总
    @POST("./")
    Call<NurseTotalNumberRes> totalNumber(@HeaderMap Map<String, String> headerMap, @Body NurseIncomeReq req);
}
