/*
 * Sends a reply into an online consultation. init creates the HelperChatReplyReq and registers it
 * with setBaseReq. setDataPat, setConsultId and setDataMsg each fill part of that one request, and
 * request posts it through ApiService.chatReply. The listener also receives the messageId, returns
 * the single ConsultMessage from obj, and reports REPLY_WHAT_SUCCEED or REPLY_WHAT_FAILED in place
 * of the incoming code.
 */
package brirolin.net.manager.service;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.service.HelperChatReplyReq;
import brirolin.net.res.consult1.ConsultMessage;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.Doc;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：在线咨询回复
 *
 */
public class HelperChatReplyManager extends MBaseAbstractManager {


    private HelperChatReplyReq req;

    public final static int REPLY_WHAT_SUCCEED = 22;
    public final static int REPLY_WHAT_FAILED = 23;

    public HelperChatReplyManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new HelperChatReplyReq();
        setBaseReq(req);
    }

    /**
     * Copies the Doc's name, mobile and id-card fields into the consulter fields; a null doc
     * throws NullPointerException here.
     */
    public void setDataPat(Doc doc) {
        req.consulterName = doc.docName;
        req.consulterMobile = doc.docMobile;
        req.consulterIdcard = doc.docIdcard;
    }

    public void setConsultId(String consultId) {
        req.consultId = consultId;
    }

    /**
     * Each call overwrites content, type and duration together, so none of these three values
     * carries over from an earlier reply.
     */
    public void setDataMsg(String content, String contentType, String duration) {
        req.replyContent = content;
        req.replyContentType = contentType;
        req.duration = duration;
    }

    @Override
    protected void request(Retrofit retrofit, String messageId) {
        Call<MBaseResultObject<ConsultMessage>> call = retrofit.create(ApiService.class).chatReply(getHeadMap(), req);
        // Unlike the other managers here, messageId is handed to the listener as well.
        call.enqueue(new MBaseResultListener<MBaseResultObject<ConsultMessage>>(this,req,messageId) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultMessage>> response) {
                return response.body().obj;
            }

            @Override
            public int onDealSucceed(int msgWhat) {
                msgWhat = REPLY_WHAT_SUCCEED;
                return super.onDealSucceed(msgWhat);
            }

            @Override
            public int onDealFailed(int msgWhat, String msgSuccess) {
                msgWhat = REPLY_WHAT_FAILED;
                return super.onDealFailed(msgWhat, msgSuccess);
            }
        });
    }

}
