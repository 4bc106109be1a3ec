package modulebase.net.manager.app;

import android.app.Activity;
import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.app.AppReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.ui.win.dialog.DialogUpdateVersion;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ToastUtile;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 版本检查: 服务器的版本比当前新时弹出更新框;
 * type 1 启动时检查(已是最新不提示), type 2 手动检查(已是最新也提示, 失败提示原因)
 */
public class AppManager extends MBaseAbstractManager {

    private static AppManager instance;

    private AppReq req;
    private Activity activity;
    private int type;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    private AppManager() {
        super(null);
        requestBack = new OnVersionBack();
    }

    @Override
    protected void init() {
        req = new AppReq();
        setBaseReq(req);
    }

    public AppManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AppManager setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        req.appVersion = APKInfo.getInstance().getVersionName();
        ApiApp api = retrofit.create(ApiApp.class);
        Call<MBaseResultObject<AppRes>> call = api.version(getHeadMap(), req);
        call.enqueue(new MBaseResultListener<MBaseResultObject<AppRes>>(this, req, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<AppRes>> response) {
                return response.body().obj;
            }
        });
    }

    /**
     * Compares dotted version numbers part by part, e.g. "1.10" is newer than "1.9"; a missing
     * part counts as 0, so "1.0" equals "1.0.0".
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = TextUtils.isEmpty(version1) ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = TextUtils.isEmpty(version2) ? new String[0] : version2.trim().split("\\.");
        int size = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < size; i++) {
            long v1 = i < parts1.length ? getNumber(parts1[i]) : 0;
            long v2 = i < parts2.length ? getNumber(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long getNumber(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    class OnVersionBack implements RequestBack {

        @Override
        public void OnBack(int what, Object obj, String msg, String other) {
            Activity act = activity;
            activity = null;
            if (act == null || act.isFinishing()) {
                return;
            }
            if (what != WHAT_DEAL_SUCCEED) {
                if (type == 2) {
                    ToastUtile.showToast(TextUtils.isEmpty(msg) ? "检查更新失败" : msg);
                }
                return;
            }
            AppRes app = (AppRes) obj;
            String version = APKInfo.getInstance().getVersionName();
            boolean isNew = app != null && !TextUtils.isEmpty(app.appUrl)
                    && compareVersion(app.appVersion, version) > 0;
            if (!isNew && type != 2) {
                return;
            }
            DialogUpdateVersion dialog = new DialogUpdateVersion(act);
            if (isNew) {
                dialog.setUpdate(2, app, version);
            } else {
                dialog.setUpdate(1, null, version);
            }
            dialog.show();
        }
    }
}
