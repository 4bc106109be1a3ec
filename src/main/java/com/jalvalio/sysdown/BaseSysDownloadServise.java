/*
 * Keeps one current download in downBean. download() builds a bean, names the target file with an
 * .apk ending, and starts a worker thread that streams into a .tmp file and then renames it to the
 * target. Worker updates pass through post(), which runs on the main thread, writes the shared
 * status and progress, and drops updates from any bean that is no longer current. onDestroy
 * interrupts the worker and clears the bean and the listener.
 */
package com.jalvalio.sysdown;

import android.app.Service;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A service that downloads a file over HTTP into the app's download folder on its own thread and
 * reports the progress (0-100) to its listener on the main thread; 100 only once the file is
 * complete.
 */
public abstract class BaseSysDownloadServise extends Service {

    /**
     * Values stored in SysDownBean.status; download() checks for STATUS_FAILED to decide whether
     * the same url may start again.
     */
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private SysDownBean downBean;
    /**
     * Last progress applied on the main thread. It is replayed to a newly set listener and
     * reported again on failure.
     */
    private float progress;
    private Thread downThread;

    public interface OnProgressListener {
        void onProgress(SysDownBean sysDownBean, float progress, int status);
    }

    /**
     * The listener also hears at once how far a download already running has got.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        if (downBean != null && onProgressListener != null) {
            onProgressListener.onProgress(downBean, progress, downBean.status);
        }
    }

    /**
     * Starts downloading url into the file fileName in the download folder; a download of the
     * same url already running goes on instead.
     */
    protected void download(String url, String fileName) {
        // A download of the same url that is running or already finished is not started again;
        // only a failed one restarts. A different url replaces the current bean, and the old
        // thread keeps running but its updates are then ignored.
        if (downBean != null && url != null && url.equals(downBean.url)
                && downBean.status != STATUS_FAILED) {
            return;
        }
        final SysDownBean bean = new SysDownBean();
        bean.url = url;
        bean.fileName = new File(getDownloadDir(), getSafeName(fileName)).getAbsolutePath();
        bean.status = STATUS_RUNNING;
        // Set before the worker starts, so the worker's first post already matches downBean.
        downBean = bean;
        progress = 0;
        downThread = new Thread(new Runnable() {
            @Override
            public void run() {
                onDownload(bean);
            }
        }, "sys-download");
        downThread.start();
    }

    protected File getDownloadDir() {
        // External app storage can be unavailable, giving null; in that case a Download folder
        // under internal files is used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String getSafeName(String fileName) {
        // Replaces path separators, reserved characters and whitespace with underscores, so "my
        // app/v2" becomes "my_app_v2.apk". A null or empty name falls back to "download.apk".
        String name = fileName == null ? "" : fileName.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
        if (name.length() == 0) {
            name = "download";
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    private void onDownload(SysDownBean bean) {
        File file = new File(bean.fileName);
        // The target file is replaced only after the read loop and the size check pass; until then
        // only the temp file is written.
        File temp = new File(bean.fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(bean.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // Only 200 is accepted; a reply such as 206 or 404 goes to the failure branch.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // getContentLength returns -1 when the length is unknown. No running progress is
            // posted then, and the size check after the loop is skipped.
            bean.fileSize = connection.getContentLength();
            int lastPercent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Set by onDestroy and checked after each chunk, so a cancel ends the loop and
                    // the catch below deletes the temp file.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, len);
                    bean.downSize += len;
                    if (bean.fileSize > 0) {
                        // 100 is kept for the finished file.
                        int percent = (int) Math.min(99, bean.downSize * 100 / bean.fileSize);
                        // Posts only when the whole percent changes, which limits running updates
                        // to about one per percent.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(bean, percent, STATUS_RUNNING);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // A stream that ends early, for example at 900 of 1000 bytes, is treated as a failure.
            if (bean.fileSize > 0 && bean.downSize != bean.fileSize) {
                throw new IOException("incomplete: " + bean.downSize + "/" + bean.fileSize);
            }
            // An existing file with the same name is deleted first, because File.renameTo may not
            // overwrite it.
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            post(bean, 100, STATUS_SUCCESSFUL);
        } catch (IOException | RuntimeException e) {
            // Any failure, a cancel included, removes the partial temp file and reports the last
            // applied progress as STATUS_FAILED.
            temp.delete();
            post(bean, progress, STATUS_FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(final SysDownBean bean, final float value, final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Updates from a replaced or destroyed download are dropped, because download() or
                // onDestroy has changed downBean.
                if (bean != downBean) {
                    return;
                }
                // Status and progress are written only on the main thread, the same thread where
                // setOnProgressListener reads them.
                bean.status = status;
                progress = value;
                if (onProgressListener != null) {
                    onProgressListener.onProgress(bean, value, status);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (downThread != null) {
            downThread.interrupt();
        }
        // Clearing downBean makes any update still queued from the worker be dropped by post().
        downBean = null;
        onProgressListener = null;
        super.onDestroy();
    }
}
