/*
 * Fetches the latest chat entries. init creates the LastChatReq and registers it with the base
 * manager, then request builds the Retrofit call from it and enqueues it. The listener turns the
 * reply into its list field and reports success as 500 or failure as 501 to the RequestBack.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.LastChatReq;
import mpat.net.res.chat.FollowMessageVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatLastManager extends MBaseAbstractManager {


    /**
     * These codes let a RequestBack shared with other managers tell which reply arrived.
     */
    public static final int LAST_WHAT_SUCCESS=500;//聊天之后成功
    public static final int LAST_WHAT_FAILED=501;//聊天之后失败

    private LastChatReq req;
    public ChatLastManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void init() {
        req=new LastChatReq();
        setBaseReq(req);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ChatApi api=retrofit.create(ChatApi.class);
        Call<MBaseResultObject<FollowMessageVo>> call=api.lastChatList(getHeadMap(),req);
        // The listener gets the same req that init registered, so it is paired with this manager's
        // request.
        call.enqueue(new MBaseResultListener<MBaseResultObject<FollowMessageVo>>(this,req){
            @Override
            public Object getObject(Response<MBaseResultObject<FollowMessageVo>> res) {
                MBaseResultObject<FollowMessageVo> result=res.body();
                // The list field of the reply is handed on, not obj; the body must not be null
                // here.
                return result.list;
            }

            @Override
            public int onDealSucceed(int code) {
                // The success code is returned directly, while the failure path below goes through
                // the base class with 501.
                return LAST_WHAT_SUCCESS;
            }

            @Override
            public int onDealFailed(int code, String msg) {
                return super.onDealFailed(LAST_WHAT_FAILED, msg);
            }
        });
    }


}
