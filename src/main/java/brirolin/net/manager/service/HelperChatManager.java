/*
 * Loads one page of chat messages for a consultation. init builds a HelperChatReplyReq with a
 * fixed service name and registers it as the pager request. setData puts the consultation id into
 * that same request, and request posts it through ApiService.getMsgList. The listener records the
 * response's page info, hands back the message list, and swaps the outcome code for
 * CHAT_WHAT_SUCCEED or CHAT_WHAT_FAILED.
 */
package brirolin.net.manager.service;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.service.HelperChatReplyReq;
import brirolin.net.res.service.ConsultMessageDTO;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * description：在线咨询消息列表
 *
 */
public class HelperChatManager extends MBaseAbstractPageManager{
    /**
     * 20 and 21 sit just below the 22 and 23 of HelperChatReplyManager, so the two chat managers
     * report different codes.
     */
    public final static int CHAT_WHAT_SUCCEED = 20;
    public final static int CHAT_WHAT_FAILED = 21;
    private HelperChatReplyReq req;

    public HelperChatManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new HelperChatReplyReq();
        req.service = "smarthos.consult.message.list.page";
        setBasePager(req);
    }

    @Override
    protected void request(Retrofit retrofit, String messageId) {
        Call<MBaseResultObject<ConsultMessageDTO>> call = retrofit.create(ApiService.class).getMsgList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<ConsultMessageDTO>>(this,req) {
            @Override
            public Object getObject(Response<MBaseResultObject<ConsultMessageDTO>> response) {
                // setPaginator runs before the list is returned, so the paging state is updated
                // from this response.
                setPaginator(response.body().page);
                return response.body().list;
            }

            @Override
            public int onDealSucceed(int msgWhat) {
                msgWhat = CHAT_WHAT_SUCCEED;
                return super.onDealSucceed(msgWhat);
            }

            @Override
            public int onDealFailed(int msgWhat, String msgSuccess) {
                msgWhat = CHAT_WHAT_FAILED;
                return super.onDealFailed(msgWhat, msgSuccess);
            }
        });
    }

    /**
     * Writes into the request built by init, so it has effect only after init and before request.
     */
    public void setData(String consultUuid) {
        req.consultId = consultUuid;
    }
}
