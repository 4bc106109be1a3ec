/*
 * Posts a consult request keyed by consultId through ApiConsult.consultDetails and hands back the
 * unwrapped ConsultsRes. init creates the request and registers it with the base manager without
 * setting a service name, and setDataPraise must supply the id before request runs.
 */
package dranodor.net.manager.consult;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.consult.ConsultDetailsReq;
import dranodor.net.res.consult1.ConsultsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:点赞
 */
public class ConsultPraiseManager extends MBaseAbstractManager {

  public static final int PRAISE_WHAT_SUCCESS  = 6090;
  public static final int RAISE_WHAT_FAILED = 6091;

  private ConsultDetailsReq req;

  public ConsultPraiseManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void init() {
    req = new ConsultDetailsReq();
    setBaseReq(req);
  }

  public void setDataPraise(String value) {
    this.req.consultId = value;
  }

  @Override
  protected void request(Retrofit retrofit, String from) {
    retrofit.create(ApiConsult.class).consultDetails(getHeadMap(), req)
            .enqueue(new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, req, from) {
              @Override
              public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                return response.body().obj;
              }

              @Override
              public int onDealFailed(int what, String obj) {
                return super.onDealFailed(RAISE_WHAT_FAILED, obj);
              }

              // Returns PRAISE_WHAT_SUCCESS directly instead of going through super.onDealSucceed,
              // so nothing the base does in that method runs; failures still pass through super
              // with RAISE_WHAT_FAILED.
              @Override
              public int onDealSucceed(int what) {
                return PRAISE_WHAT_SUCCESS;
              }
            });
  }
}
