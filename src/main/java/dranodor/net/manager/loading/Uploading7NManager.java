/*
 * Uploads one local file to Qiniu cloud storage and reports success, failure and progress through
 * onBack with the 500 to 502 codes. The constructor builds one UploadManager. uploadingFile starts
 * a put keyed by the file's name, with a new CancellationSignal and with progress and completion
 * handlers that carry the caller's size and time. The fileName and cancellationSignal fields hold
 * only the latest upload, so progress from an earlier file with another name is dropped and
 * uploadingStop cancels only the latest one.
 */
package dranodor.net.manager.loading;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.http.UrlConverter;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.jalvalio.net.common.RequestBack;
import com.jalvalio.net.manager.BaseManager;

import java.io.File;

import modulebase.utile.other.DLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe：七牛上传
 */
public class Uploading7NManager extends BaseManager {

    public static final int UPLOADING_7N_WHAT_SUCCED = 500;
    public static final int UPLOADING_7N_WHAT_FAILED = 501;
    public static final int UPLOADING_7N_WHAT_PROGRESS = 502;

    private UploadManager uploadManager;
    private CancellationSignal cancellationSignal;
    private String fileName;

    public Uploading7NManager(RequestBack requestBack) {
        super(requestBack);
        // Files over 1 MiB are uploaded in 512 KiB chunks. For example, a 3 MiB file goes up as 6
        // chunks, while a 900 KiB file goes up in one put. The setting "nursetodoor.upload", where
        // given, is the address that takes the zone's upload host's place.
        final String uploadHost = System.getProperty("nursetodoor.upload");
        // Both timeouts are in seconds, and every upload is aimed at the fixed zone0 region unless
        // the converter below rewrites the host.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)//超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone0) //fixed handle specific zone's upload host
                .urlConverter(uploadHost == null ? null : new UrlConverter() {
                    @Override
                    public String convert(String url) {
                        // Only the leading scheme, host and one following slash are replaced, so
                        // any path in the URL is appended straight after the configured value.
                        return url.replaceFirst("^https?://[^/]+/?", uploadHost);
                    }
                })
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * The storage key is the bare file name, so two files with the same name share a key. The time
     * value is passed back with every callback so the caller can match events to this upload.
     */
    public void uploadingFile(String token, File data, long size, long time) {
        fileName = data.getName();
        DLog.e("qiniu", "key:" + fileName);
        // A new signal for each upload, so a stop issued before this call cannot cancel the new
        // upload.
        cancellationSignal = new CancellationSignal();
        UploadOptions options = new UploadOptions(null, null, false, new ProgressHandler(size, time), cancellationSignal);
        uploadManager.put(data, fileName, token, new CompletionHandler(data.getPath(), time), options);
    }

    /**
     * Clearing the field after setting the flag means a second call does nothing until another
     * upload starts.
     */
    public void uploadingStop() {
        if (cancellationSignal == null) {
            return;
        }
        cancellationSignal.setCancelld();
        cancellationSignal = null;
    }

    class CancellationSignal implements UpCancellationSignal {

        private boolean isCancelled = false;

        public void setCancelld() {
            isCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    }

    /**
     * Forwards progress as strings. The percent runs from 0 to 1, so a quarter done is sent as
     * "0.25", along with the size the caller gave.
     */
    class ProgressHandler implements UpProgressHandler {
        /**
         * 上传的进度
         */
        private long size;
        private long time;

        public ProgressHandler(long size, long time) {
            this.size = size;
            this.time = time;
        }

        /**
         * @param key        唯一key
         * @param percent    百分比进度，1代表100%
         */
        @Override
        public void progress(String key, double percent) {
            DLog.e("Uploading7NManager", "key:" + key + " 进度：" + percent + " size：" + size);
            // 正在操作的不对 就不接受进度
            if (!key.equals(fileName)) {
                return;
            }
            onBack(UPLOADING_7N_WHAT_PROGRESS, time, String.valueOf(percent), String.valueOf(size), false);
        }
    }

    /**
     * Turns the SDK result into a success or failure callback. The other field holds the local
     * file path and is passed back in both cases.
     */
    class CompletionHandler implements UpCompletionHandler {
        private String other;
        private long time;

        public CompletionHandler(String other, long time) {
            this.other = other;
            this.time = time;
        }

        public void setOther(String other) {
            this.other = other;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                onBack(UPLOADING_7N_WHAT_SUCCED, time, key, other, false);
                DLog.e("Uploading7NManager", "上传成功：key=" + key);
            } else {
                String error = "";
                //错误
                try {
                    // If the response has no "error" entry, or there is no response (no network),
                    // error stays empty and the upload is reported as failed.
                    error = response == null ? "" : (String) response.get("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A key that is already stored, as on a re-upload of a same-named file, counts as
                // success and is reported with the key.
                if ("file exists".equals(error)) {
                    onBack(UPLOADING_7N_WHAT_SUCCED, time, key, other, false);
                    DLog.e("Uploading7NManager", "文件存在：key=" + key);
                } else {
                    // Any other failure, including cancellation or no network, sends a fixed
                    // message text in place of the key.
                    onBack(UPLOADING_7N_WHAT_FAILED, time, "上传已取消", other, false);
                    DLog.e("Uploading7NManager", "上传失败 key:" + key + " error:" + error);
                }
            }
        }
    }
}
