/*
 * Fetches one help text. init builds a HelpDetailsReq with no service. One of setUserAgreement or
 * setUseInform must then pick the service before request posts the request through
 * ApiHelp.details; without either call, service stays null. A reply without obj becomes an empty
 * HelpDetailsRes.
 */
package maccount.net.manager.help;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 取帮助内容(按 id 的用户协议, 或使用说明): 成功 800 带 HelpDetailsRes, 失败 801
 */
public class HelpDetailsManager extends MBaseAbstractManager {
    public static final int DETAILS_SUCCEED = 800;
    public static final int DETAILS_FAILED = 801;

    private HelpDetailsReq req;

    public HelpDetailsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new HelpDetailsReq();
        setBaseReq(req);
    }

    /**
     * @param id 协议(文章)的 id
     */
    public void setUserAgreement(String id) {
        // Sets service and id together, so the id always goes with the news service.
        req.service = "smarthos.system.news.get";
        req.newsId = id;
    }

    public void setUseInform() {
        req.service = "smarthos.system.useinform.get";
        // Cleared so an id left by an earlier setUserAgreement on this manager is not sent with
        // the usage-guide service.
        req.newsId = null;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        ApiHelp api = retrofit.create(ApiHelp.class);
        Call<MBaseResultObject<HelpDetailsRes>> call = api.details(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<HelpDetailsRes>>(this, req) {
            @Override
            public Object getObject(Response<MBaseResultObject<HelpDetailsRes>> response) {
                // Callers get a HelpDetailsRes whose title, content and newsType are null, never a
                // null object.
                HelpDetailsRes res = response.body().obj;
                //没有返回内容当作空白
                return res == null ? new HelpDetailsRes() : res;
            }

            @Override
            public int onDealSucceed(int what) {
                return DETAILS_SUCCEED;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                return DETAILS_FAILED;
            }
        });
    }
}
