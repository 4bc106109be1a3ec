/*
 * Sends one request that picks a doctor card by docId. init builds a DocCardReq with a fixed
 * service name and registers it with the base manager, setDocId fills it in, and request posts it
 * through ApiCard.docCardChoice. The listener unwraps the response's obj field and reports the
 * outcome under this class's own success and failure codes rather than the codes it is given.
 */
package dranodor.net.manager.card;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.card.DocCardReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:选择历史名片
 */
public class DocChoiceManager extends MBaseAbstractManager {

  /**
   * These codes replace the listener's incoming what, so callers match on them to tell a choice
   * result from other requests.
   */
  public static final int CHOICE_WHAT_SUCCEED = 10;
  public static final int CHOICE_WHAT_FAILED = 11;

  private DocCardReq req;

  public DocChoiceManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void init() {
    req = new DocCardReq();
    req.service = "smarthos.user.doc.choice";
    setBaseReq(req);
  }

  public void setDocId(String value) {
    this.req.docId = value;
  }

  @Override
  protected void request(Retrofit retrofit, String from) {
    retrofit.create(ApiCard.class).docCardChoice(getHeadMap(), req)
            .enqueue(new MBaseResultListener<MBaseResultObject<DocCardRes>>(this, req) {
              @Override
              public Object getObject(Response<MBaseResultObject<DocCardRes>> response) {
                return response.body().obj;
              }

              @Override
              public int onDealSucceed(int what) {
                return super.onDealSucceed(CHOICE_WHAT_SUCCEED);
              }

              @Override
              public int onDealFailed(int what, String obj) {
                return super.onDealFailed(CHOICE_WHAT_FAILED, obj);
              }
            });
  }
}
