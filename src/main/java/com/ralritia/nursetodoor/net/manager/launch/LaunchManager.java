/*
 * Fetches the launch-screen picture setting and keeps a local image file in step with it.
 * doRequest rejects a new request while isDo is set, and the listener's success and failure
 * callbacks clear it. getObject compares the returned value with the last saved one and with the
 * file on disk. If they match and the file exists, nothing is done. An empty value deletes the
 * file. Any other value posts a message so DownloadHandler starts the image download.
 */
package com.ralritia.nursetodoor.net.manager.launch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralritia.nursetodoor.net.req.LaunchReq;
import com.ralritia.nursetodoor.net.res.LaunchRes;
import com.ralritia.nursetodoor.ui.activity.MainApplication;
import com.jalvalio.net.common.RequestBack;

import java.io.File;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultThreadListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.image.ImageDownload;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.FileUtile;

import retrofit2.Response;
import retrofit2.Retrofit;

public class LaunchManager extends MBaseAbstractManager {
    /**
     * Shared instance, created by getInstance on first use.
     */
    private static LaunchManager manager;
    /**
     * Created when the manager is constructed, so it uses the Looper of the thread that builds the
     * manager.
     */
    private DownloadHandler downloadHandler = new DownloadHandler();
    /**
     * True from the moment doRequest starts a request until the listener reports success or
     * failure.
     */
    boolean isDo;
    private LaunchReq req;

    /**
     * Carries the download URL and target file path inside Message.obj to DownloadHandler.
     */
    class DownloadBan {
        public String savePath;
        public String url;

        DownloadBan() {
        }
    }

    /**
     * Creates the shared instance on the first call, with a null RequestBack, and returns that
     * same instance on later calls.
     */
    public static LaunchManager getInstance() {
        if (manager == null) {
            manager = new LaunchManager(null);
        }
        return manager;
    }

    public LaunchManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void init() {
        this.req = new LaunchReq();
        setBaseReq(this.req);
    }

    @Override
    public void doRequest(String tag) {
        // only one launch request at a time
        if (this.isDo) {
            return;
        }
        // Set before the base request starts, so a second call made meanwhile returns at the check
        // above.
        this.isDo = true;
        super.doRequest(tag);
    }

    @Override
    protected void request(Retrofit retrofit, String tag) {
        // Builds the call with the base headers and the request object, then start() below runs
        // it.
        new MBaseResultThreadListener<MBaseResultObject<LaunchRes>>(this, retrofit.create(ApiLoading.class).launchReq(getHeadMap(), this.req), this.req) {
            @Override
            public Object getObject(Response<MBaseResultObject<LaunchRes>> response) {
                LaunchRes launchRes = response.body().obj;
                // A missing payload becomes an empty LaunchRes, so a null paramValue takes the
                // "empty" path: an existing file is deleted and the saved value is cleared.
                if (launchRes == null) {
                    launchRes = new LaunchRes();
                }
                String paramValue = launchRes.paramValue;
                String stringGet = DataSave.stringGet(DataSave.LAUNCH_DATA);
                String launchPath = Constant.getLaunchPath();
                File file = new File(launchPath);
                boolean exists = file.exists();
                // launch picture unchanged and already downloaded
                if (!TextUtils.isEmpty(stringGet) && stringGet.equals(paramValue) && exists) {
                    return launchRes;
                }
                // The new value is saved before the download runs, so the next response is
                // compared against it.
                DataSave.stringSave(DataSave.LAUNCH_DATA, paramValue);
                if (TextUtils.isEmpty(paramValue)) {
                    if (exists) {
                        FileUtile.deleteFile(file);
                    }
                } else {
                    DownloadBan downloadBan = new DownloadBan();
                    downloadBan.url = paramValue;
                    downloadBan.savePath = launchPath;
                    Message message = new Message();
                    message.obj = downloadBan;
                    message.what = 1;
                    // Handing the work to the handler starts the download on the handler's thread,
                    // not on the thread running getObject.
                    LaunchManager.this.downloadHandler.sendMessage(message);
                }
                return launchRes;
            }

            @Override
            public int onDealFailed(int what, String msg) {
                // Cleared before the base handling so that later doRequest calls are accepted
                // again.
                LaunchManager.this.isDo = false;
                return super.onDealFailed(what, msg);
            }

            @Override
            public int onDealSucceed(int what) {
                // Same reset on success, so either outcome unblocks the next request.
                LaunchManager.this.isDo = false;
                return super.onDealSucceed(what);
            }
        }.start();
    }

    class DownloadHandler extends Handler {
        DownloadHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Every message sent to this handler must carry a DownloadBan in obj, or this cast
            // fails.
            DownloadBan downloadBan = (DownloadBan) message.obj;
            ImageDownload.getInstance().imageDownload(MainApplication.context, downloadBan.url, downloadBan.savePath);
        }
    }
}
