/*
 * Fetches a Qiniu upload token from the app's server and caches the last non-null result for one
 * hour per file path. A setter picks the module and file type on the request that init creates.
 * request then either answers at once from the cache or calls ApiLoading.token7n. Its other string
 * is the path that keys the cache, and it is passed back with the result.
 */
package dranodor.net.manager.loading;

import com.jalvalio.net.common.RequestBack;

import java.util.Date;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.loading.Upload7NReq;
import dranodor.net.res.loading.Upload7NRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe：获取七牛token
 */
public class Uploading7NTokenManager extends MBaseAbstractManager {
    public static final int UPLOADING_7N_WHAT_TOKEN_SUCCED = 600;
    public static final int UPLOADING_7N_WHAT_TOKEN_FAILED = 601;
    private Upload7NReq req;

    /**
     * Cache state: the path, result and fetch time of the last non-null token. path starts null,
     * so the first request always goes to the server.
     */
    private long time;
    private String path;
    private Upload7NRes upload7NRes;

    public Uploading7NTokenManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        req = new Upload7NReq();
        setBaseReq(req);
    }

    public void setVideoReq(String fileName) {
        req.module = "DOCARTICLE";
        req.fileName = fileName;
        req.fileType = "VIDEO";
    }

    public void setVoiceByKnowReq(String fileName) {
        req.module = "SNS";
        req.fileName = fileName;
        req.fileType = "AUDIO";
    }

    @Override
    protected void request(Retrofit retrofit, String other) {
        long tTemp = new Date().getTime();
        // 3600000 ms is one hour: a token fetched at minute 0 for the same path is reused at
        // minute 59 but fetched anew at minute 60. The cache ignores which setter was used, so the
        // path alone decides reuse.
        if (other.equals(path) && (tTemp - time < 3600000)) {// 同一路径一个小时内复用已获取的token
            onBack(UPLOADING_7N_WHAT_TOKEN_SUCCED, upload7NRes, "", other, false);
        } else {
            retrofit.create(ApiLoading.class).token7n(getHeadMap(), req)
                    .enqueue(new MBaseResultListener<MBaseResultObject<Upload7NRes>>(this, req, other) {
                        @Override
                        public Object getObject(Response<MBaseResultObject<Upload7NRes>> response) {
                            MBaseResultObject imageUpload = response.body();
                            Upload7NRes res = (Upload7NRes) imageUpload.obj;
                            // Only a non-null result records the token, path and time for reuse.
                            if (res != null) {
                                upload7NRes = res;
                                path = other;
                                time = new Date().getTime();
                            }
                            return res;
                        }

                        @Override
                        public int onDealSucceed(int code) {
                            return UPLOADING_7N_WHAT_TOKEN_SUCCED;
                        }

                        @Override
                        public int onDealFailed(int code, String description) {
                            return UPLOADING_7N_WHAT_TOKEN_FAILED;
                        }
                    });
        }
    }
}
