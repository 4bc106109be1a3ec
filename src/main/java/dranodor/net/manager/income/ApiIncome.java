package dranodor.net.manager.income;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.income.DocIncomeReq;
import dranodor.net.res.income.IncomeExtractRes;
import dranodor.net.res.income.IncomeRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

//收入相关接口
public interface ApiIncome {

  //查询用户收益
  @POST("./")
  Call<IncomeRes> income(@HeaderMap Map<String, String> headers, @Body MBasePageReq params);

  //收入申请
  @POST("./")
  Call<MBaseResult> incomeApply(@HeaderMap Map<String, String> headers, @Body DocIncomeReq params);

  //获取收入申请列表
  @POST("./")
  Call<MBaseResultObject<IncomeExtractRes>> incomeExtract(@HeaderMap Map<String, String> headers, @Body MBasePageReq params);
}
