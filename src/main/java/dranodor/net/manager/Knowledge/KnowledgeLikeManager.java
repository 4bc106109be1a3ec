/*
 * Sends like and read-count marks for knowledge entries and broadcasts each success on the
 * EventBus. Both setters reuse one KnowledgeMarkReq: each switches the service and clears the id
 * field the other one uses. They start a request coded as the id plus "-1" or "-2". On success the
 * listener splits that code back into id and kind. It then posts a KnowEvent tagged with the card,
 * list and detail screen classes.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.knowledge.KnowledgeMarkReq;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.KnowDetailActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowledgeLikeManager extends MBaseAbstractPageManager {
    /**
     * Lazily created by getInstance with a null RequestBack.
     */
    private static KnowledgeLikeManager manager;
    private KnowledgeMarkReq req;

    public KnowledgeLikeManager(RequestBack requestBack) {
        super(requestBack);
    }

   public static KnowledgeLikeManager getInstance() {
        if (manager == null) {
            manager = new KnowledgeLikeManager(null);
        }
        return manager;
    }


    @Override
    protected void init() {
        req = new KnowledgeMarkReq();
        setBaseReq(req);
    }

    /*****************喜欢******************/
    public void setDataLikeRequest(String knowledgeId) {
        req.service = "smarthos.sns.knowledge.likes";
        req.knowledgeId = knowledgeId;
        // Clearing id keeps a value from an earlier read request out of this like request; the
        // read setter clears knowledgeId the same way.
        req.id = null;
        doRequest(knowledgeId + "-1");
    }

    /*****************已读******************/
    public void setDataReadRequest(String id) {
        req.service = "smarthos.sns.knowledge.readnum";
        req.id = id;
        req.knowledgeId = null;
        doRequest(id + "-2");
    }

    /*************************getData*******************************/
    @Override
    protected void request(Retrofit retrofit, String requestCode) {
        retrofit.create(KnowApi.class).knowledgeLike(getHeadMap(), req)
                .enqueue(new MBaseResultListener<MBaseResult>(this, req, requestCode) {
                    @Override
                    public Object getObject(Response<MBaseResult> response) {
                        return response.body();
                    }

                    @Override
                    public int onDealSucceed(int resultCode) {
                        // For a code such as "42-1", ss is ["42", "1"] and a type 0 event is
                        // posted for entry 42; "42-2" gives a type 1 event. Both counts are sent
                        // as 0. An id containing a hyphen would put part of the id in ss[1], so
                        // neither check would match.
                        String[] ss = other.split("-");
                        if ("1".equals(ss[1]))
                            event(ss[0], 0, 0, 0);
                        if ("2".equals(ss[1]))
                            event(ss[0], 1, 0, 0);
                        // The incoming result code is returned unchanged.
                        return resultCode;
                    }
                });
    }

    private void event(String knowledgeId, int type, int countRead, int countLike) {
        KnowEvent event = new KnowEvent();
        event.type = type;
        event.knowledgeId = knowledgeId;
        event.countRead = countRead;
        event.countLike = countLike;
        // Tags the event with these three activity classes before it is posted on the default bus.
        event.setClsName(MDocCardActivity.class, KnowsActivity.class, KnowDetailActivity.class);
        EventBus.getDefault().post(event);
    }
}
