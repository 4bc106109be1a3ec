/*
 * Loads pages of evaluations for one commentee. init makes an EvaluateReq and registers it as the
 * base class's pager, setData sets commenteeId, and request posts it via ApiEvaluate.evaluate.
 * Success and failure codes are left to the base listener, since neither handler is overridden.
 */
package dranodor.net.manager.evaluate;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能: 评价
 */
public class DocEvaluateManager extends MBaseAbstractPageManager {

  private EvaluateReq req;

  public DocEvaluateManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void init() {
    req = new EvaluateReq();
    setBasePager(req);
  }


  public void setData(String value) {
    this.req.commenteeId = value;
  }

  @Override
  protected void request(Retrofit retrofit, String from) {
    retrofit.create(ApiEvaluate.class).evaluate(getHeadMap(), req)
            .enqueue(new MBaseResultListener<EvaluateResultObject<EvaluateRes>>(this, req) {
              @Override
              public Object getObject(Response<EvaluateResultObject<EvaluateRes>> response) {
                // Passes the response's page to setPaginator, then returns the whole body rather
                // than an inner field.
                EvaluateResultObject obj = response.body();
                DocEvaluateManager.this.setPaginator(obj.page);
                return obj;
              }
            });
  }
}
