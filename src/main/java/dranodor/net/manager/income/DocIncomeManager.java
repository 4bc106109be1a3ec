/*
 * Loads pages of the user's income records. init creates an MBasePageReq with the income list
 * service and registers it as the base class's pager, and request posts it through
 * ApiIncome.income.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;

import dranodor.net.res.income.IncomeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:用户收益信息
 */
public class DocIncomeManager extends MBaseAbstractPageManager {

  private MBasePageReq req;

  public DocIncomeManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void init() {
    req = new MBasePageReq();
    req.service = "smarthos.trade.docincome.list";
    setBasePager(req);
  }

  @Override
  protected void request(Retrofit retrofit, String from) {
    retrofit.create(ApiIncome.class).income(getHeadMap(), req)
      .enqueue(new MBaseResultListener<IncomeRes>(this, req) {
        @Override
        public Object getObject(Response<IncomeRes> response) {
          // Passes the page to setPaginator and returns the whole IncomeRes, unlike the cash-out
          // list manager, which returns only its list.
          IncomeRes obj = response.body();
          DocIncomeManager.this.setPaginator(obj.page);
          return obj;
        }
      });
  }

}
