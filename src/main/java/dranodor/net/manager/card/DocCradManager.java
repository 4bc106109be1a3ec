/*
 * Fetches a doctor's card. init prepares a DocCardReq carrying the card-get service name and
 * registers it with the base manager, setDate writes the docId, and request posts it via
 * ApiCard.docCard. Results reach the caller with the card object unwrapped from obj, and with
 * CARD_WHAT_SUCCEED or CARD_WHAT_FAILLED in place of whatever code the listener received.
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

public class DocCradManager extends MBaseAbstractManager {

  public static final int CARD_WHAT_SUCCEED = 1;
  public static final int CARD_WHAT_FAILLED = 2;

  DocCardReq req;

  public DocCradManager(RequestBack back) {
    super(back);
  }

  @Override
  protected void init() {
    req = new DocCardReq();
    req.service = "smarthos.user.doc.card.get";
    setBaseReq(req);
  }

  /**
   * Stores the given value as the request's docId, not as a date; init must have run first, or req
   * is still null and this throws.
   */
  public void setDate(String value) {
    this.req.docId = value;
  }

  @Override
  protected void request(Retrofit retrofit, String from) {

    retrofit.create(ApiCard.class).docCard(getHeadMap(), req)
            .enqueue(new MBaseResultListener<MBaseResultObject<DocCardRes>>(this, req) {
              @Override
              public Object getObject(Response<MBaseResultObject<DocCardRes>> response) {
                return response.body().obj;
              }

              @Override
              public int onDealSucceed(int what) {
                return super.onDealSucceed(CARD_WHAT_SUCCEED);
              }

              @Override
              public int onDealFailed(int what, String obj) {
                return super.onDealFailed(CARD_WHAT_FAILLED, obj);
              }
            });
  }
}
