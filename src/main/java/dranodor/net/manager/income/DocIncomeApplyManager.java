/*
 * Submits a cash-out request. init builds a DocIncomeReq with the cash-out register service and
 * registers it with the base manager, setMoney turns a decimal amount string into a whole number
 * of cents, and request posts it through ApiIncome.incomeApply. The whole MBaseResult body is the
 * result, with APPLY_WHAT_SUCCEED or APPLY_WHAT_FAILED in place of the listener's code.
 */
package dranodor.net.manager.income;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.income.DocIncomeReq;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:收入申请
 */
public class DocIncomeApplyManager extends MBaseAbstractManager {

  public static final int APPLY_WHAT_SUCCEED = 1;
  public static final int APPLY_WHAT_FAILED = 2;

  private DocIncomeReq req;

  public DocIncomeApplyManager(RequestBack backInfo) {
    super(backInfo);
  }

  @Override
  protected void init() {
    req = new DocIncomeReq();
    req.service = "smarthos.trade.cashout.register";
    setBaseReq(req);
  }

  @Override
  protected void request(Retrofit retrofit, String from) {
    retrofit.create(ApiIncome.class).incomeApply(getHeadMap(), req)
      .enqueue(new MBaseResultListener<MBaseResult>(this, req) {
        @Override
        public Object getObject(Response<MBaseResult> response) {
          return response.body();
        }

        @Override
        public int onDealSucceed(int what) {
          return super.onDealSucceed(APPLY_WHAT_SUCCEED);
        }

        @Override
        public int onDealFailed(int what, String obj) {
          return super.onDealFailed(APPLY_WHAT_FAILED, obj);
        }
      });
  }

  //提现的申请金额（单位分）
  public void setMoney(String value) {
    // Amount times 100: "12" gives 1200, "12.5" gives 1250, digits past the cent are dropped.
    // An empty, unreadable or out-of-int-range value sets 0.
    try {
      // value must not be null: trim on null throws NullPointerException, which the catch does not
      // cover. BigDecimal also reads exponents, so "1e2" becomes 10000, and DOWN rounds toward
      // zero, so "-1.239" becomes -123.
      this.req.cashoutFee = new BigDecimal(value.trim()).movePointRight(2)
        .setScale(0, RoundingMode.DOWN).intValueExact();
    } catch (NumberFormatException | ArithmeticException e) {
      this.req.cashoutFee = 0;
    }
  }
}
