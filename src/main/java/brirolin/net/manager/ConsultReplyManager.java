package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultReplyReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import retrofit2.Retrofit;

/**
 * Sends the doctor's reply in a consult. The tag given to doRequest is the local message's id, and
 * both results (703 sent, 704 failed) carry it back.
 */
public class ConsultReplyManager extends MBaseAbstractManager {
    public static final int REPLY_WHAT_SUCCESS = 703;
    public static final int REPLY_WHAT_FAILED = REPLY_WHAT_SUCCESS + 1;
    private ConsultReplyReq req;

    public ConsultReplyManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new ConsultReplyReq();
        req.service = "smarthos.consult.pic.reply";
        setBaseReq(req);
    }

    /**
     * By the consult's type: VIDEO and ONE2ONEPHONE consults have their own reply service.
     */
    public void setService(String consultType) {
        if ("VIDEO".equals(consultType)) {
            req.service = "smarthos.consult.video.reply";
        } else if ("ONE2ONEPHONE".equals(consultType)) {
            req.service = "smarthos.consult.one2one.phone.reply";
        } else {
            req.service = "smarthos.consult.pic.reply";
        }
    }

    public void setData(String consultId, String content, String contentType, String duration) {
        req.consultId = consultId;
        req.replyContent = content;
        req.replyContentType = contentType;
        req.duration = duration;
    }

    @Override
    protected void request(Retrofit retrofit, final String tag) {
        ApiConsult service = retrofit.create(ApiConsult.class);
        service.consultReply(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResult>(this, req, tag) {
            @Override
            protected void onError(String msg, boolean isThread) {
                onBack(REPLY_WHAT_FAILED, null, msg, tag, isThread);
            }

            @Override
            public int onDealSucceed(int where) {
                return REPLY_WHAT_SUCCESS;
            }
        });
    }
}
