/*
 * Requests one page of the message list through ApiDoc.msgBoxList. init keeps an existing request,
 * so its page and message type carry over between calls. getSysMsg works only after init has
 * created the request. Success and failure go through the base listener with MSG_BOX_SUCCESS or
 * MSG_BOX_FAIL in place of the incoming request id.
 */
package dranodor.net.manager;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.MsgBoxReq;
import dranodor.net.res.SysMessagebox;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 消息列表
 **/
public class MsgBoxManager extends MBaseAbstractPageManager {
    private MsgBoxReq req;
    public static final int MSG_BOX_SUCCESS = 5018;
    public static final int MSG_BOX_FAIL = 5019;

    public MsgBoxManager(RequestBack<?> requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        // Reusing the request keeps the paging state and the messageType set by getSysMsg.
        if (req == null)
            req = new MsgBoxReq();
        setBasePager(req);
    }

    /***
     * sys消息列表
     */
    public void getSysMsg() {
        req.messageType = "SYS";
    }

    @Override
    protected void request(Retrofit retrofit, String interfaceName) {
        ApiDoc api = retrofit.create(ApiDoc.class);
        api.msgBoxList(getHeadMap(), req).enqueue(new MBaseResultListener<MBaseResultObject<SysMessagebox>>(this, req) {
            @Override
            public int onDealSucceed(int requestID) {
                // MSG_BOX_SUCCESS is passed into the base implementation, so the base listener's
                // own handling runs with this code.
                return super.onDealSucceed(MSG_BOX_SUCCESS);
            }

            @Override
            public Object getObject(Response<MBaseResultObject<SysMessagebox>> response) {
                MBaseResultObject<SysMessagebox> baseObject = response.body();
                List<SysMessagebox> list = baseObject.list;
                // The page info from the response goes to the page manager, so it can track which
                // pages follow.
                setPaginator(baseObject.page);
                return list;
            }

            @Override
            public int onDealFailed(int requestID, String errorMessage) {
                return super.onDealFailed(MSG_BOX_FAIL, errorMessage);
            }
        });
    }

}
