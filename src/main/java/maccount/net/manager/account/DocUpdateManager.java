/*
 * Manager that sends only an avatar URL through ApiAccount.docUpdate. init builds the single
 * request object and registers it with the base, setData fills it, and request enqueues the call
 * with the base's header map and a MBaseResultListener that reports back to this manager.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.DocUpdateReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 保存医生资料的修改(头像): 成功 300, 失败 301
 */
public class DocUpdateManager extends MBaseAbstractManager {

    private DocUpdateReq req;

    public DocUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new DocUpdateReq();
        setBaseReq(req);
    }

    /**
     * @param docAvatar 上传后得到的头像地址
     */
    public void setData(String docAvatar) {
        // Each call overwrites the previous value, so the last call before the request wins.
        req.docAvatar = docAvatar;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiAccount api = retrofit.create(ApiAccount.class);
        Call<MBaseResultObject<Object>> call = api.docUpdate(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<Object>>(this, req) {
        });
    }
}
