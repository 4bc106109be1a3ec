package modulebase.net.common;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the server's answer into one OnBack of the manager's RequestBack: code 0 gives
 * getObject's data with onDealSucceed's code (the base code when the manager has a result
 * listener), any other code or a failed call gives the message with onDealFailed's code.
 */
public abstract class MBaseResultListener<T> implements Callback<T> {
    // private, so that names in the anonymous subclasses mean their managers' own fields
    private MBaseAbstractManager manager;
    private String tag;
    // the request and the tag it was sent with, for subclasses that tell answers apart by them
    protected MBaseReq reqObj;
    protected String other;

    public MBaseResultListener(MBaseAbstractManager manager, MBaseReq req) {
        this(manager, req, "");
    }

    public MBaseResultListener(MBaseAbstractManager manager, MBaseReq req, String tag) {
        this.manager = manager;
        this.tag = tag;
        reqObj = req;
        other = tag;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResult(response, false);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError("网络连接失败", false);
    }

    protected void onResult(Response<T> response, boolean isThread) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError("服务器异常(" + response.code() + ")", isThread);
            return;
        }
        if (body instanceof MBaseResult) {
            MBaseResult result = (MBaseResult) body;
            if (result.code == MBaseAbstractManager.WHAT_LOGIN_INVALID) {
                manager.onBack(result.code, null, result.msg, "", isThread);
                return;
            }
            if (result.code != 0) {
                onError(result.msg, isThread);
                return;
            }
        }
        Object obj = getObject(response);
        int what = onDealSucceed(MBaseAbstractManager.WHAT_DEAL_SUCCEED);
        if (manager.onResultBackListener != null) {
            what = MBaseAbstractManager.WHAT_DEAL_SUCCEED;
        }
        manager.onBack(what, obj, "", tag, isThread);
    }

    protected void onError(String msg, boolean isThread) {
        int what = onDealFailed(MBaseAbstractManager.WHAT_DEAL_FAILED, msg);
        manager.onBack(what, null, msg, "", isThread);
    }

    public Object getObject(Response<T> response) {
        return response.body();
    }

    public int onDealSucceed(int what) {
        return what;
    }

    public int onDealFailed(int what, String msg) {
        return what;
    }
}
