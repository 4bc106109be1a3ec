package modulebase.net.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.jalvalio.net.common.RequestBack;
import com.jalvalio.net.manager.BaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import modulebase.net.req.MBaseReq;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * A request to the app server: init() makes the body, request() posts it; the result reaches the
 * RequestBack on the main thread through MBaseResultListener.
 */
public abstract class MBaseAbstractManager extends BaseManager {
    public static final int WHAT_DEAL_SUCCEED = 300;
    public static final int WHAT_DEAL_FAILED = 301;
    /** the server no longer knows the login */
    public static final int WHAT_LOGIN_INVALID = -1302;

    private static Retrofit retrofit;
    private static String retrofitUrl;
    protected MBaseReq baseReq;

    public MBaseAbstractManager(RequestBack requestBack) {
        super(requestBack);
        init();
    }

    protected abstract void init();

    protected void setBaseReq(MBaseReq baseReq) {
        this.baseReq = baseReq;
    }

    public void doRequest() {
        doRequest("");
    }

    public void doRequest(String tag) {
        request(getRetrofit(), tag);
    }

    protected abstract void request(Retrofit retrofit, String tag);

    // read by MBaseResultListener, which tells it success by the base code
    OnResultBackListener onResultBackListener;

    /**
     * With a listener set, the result goes to it instead of the RequestBack.
     */
    public void setOnResultBackListener(OnResultBackListener onResultBackListener) {
        this.onResultBackListener = onResultBackListener;
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other, boolean isThread) {
        if (onResultBackListener == null) {
            super.onBack(what, obj, msg, other, isThread);
        } else if (what == WHAT_DEAL_SUCCEED) {
            onResultBackListener.onSuccessed(obj);
        } else {
            onResultBackListener.onFailed(msg);
        }
    }

    public interface OnResultBackListener {
        void onSuccessed(Object object);

        void onFailed(String msg);
    }

    protected Map<String, String> getHeadMap() {
        Map<String, String> map = new HashMap<String, String>();
        String token = MBaseUrlManger.getTOKEN();
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }

    private static synchronized Retrofit getRetrofit() {
        String url = MBaseUrlManger.getUrl();
        if (retrofit == null || !url.equals(retrofitUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            new Handler(Looper.getMainLooper()).post(runnable);
                        }
                    })
                    .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()
                            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)))
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }
}
