/*
 * Loads pages of cash-out applications. init creates an MBasePageReq with the cash-out list
 * service and registers it as the base class's pager, and request posts it through
 * ApiIncome.incomeExtract.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.income.IncomeExtractRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:收入申请列表
 */
public class DocIncomeExtractManager extends MBaseAbstractPageManager {

  private MBasePageReq req;

  public DocIncomeExtractManager(RequestBack backInfo) {
    super(backInfo);
  }

  @Override
  protected void init() {
    req = new MBasePageReq();
    req.service = "smarthos.trade.cashout.list";
    setBasePager(req);
  }

  @Override
  protected void request(Retrofit retrofit, String from) {
    retrofit.create(ApiIncome.class).incomeExtract(getHeadMap(), req)
      .enqueue(new MBaseResultListener<MBaseResultObject<IncomeExtractRes>>(this, req) {
        @Override
        public Object getObject(Response<MBaseResultObject<IncomeExtractRes>> response) {
          // Hands the response's page to setPaginator, then returns only the list field, not the
          // wrapper; a null body throws NullPointerException here.
          MBaseResultObject<IncomeExtractRes> res = response.body();
          DocIncomeExtractManager.this.setPaginator(res.page);
          return res.list;
        }
      });
  }

}
