/*
 * Loads one page of push messages through a reused PatMessageReq. init presets the list service,
 * callers fill user, message type and page through getReq, and request posts it through
 * ApiMessage. The empty listener subclass leaves success and failure handling to
 * MBaseResultListener.
 */
package modulebase.net.manager.message;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.message.PatMessageRes;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 推送消息列表(一页): onSuccessed 得到整个 PatMessageRes, onFailed 得到失败原因
 */
public class PatMessageManager extends MBaseAbstractManager {

    private PatMessageReq req;

    public PatMessageManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new PatMessageReq();
        req.service = "smarthos.home.nurse.push.list";
        setBaseReq(req);
    }

    /**
     * Returns the live request, so changes made through it go into the next call.
     */
    public PatMessageReq getReq() {
        return req;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiMessage api = retrofit.create(ApiMessage.class);
        Call<PatMessageRes> call = api.messageList(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<PatMessageRes>(this, req, tag) {
        });
    }
}
