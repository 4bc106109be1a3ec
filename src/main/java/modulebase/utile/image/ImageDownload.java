/*
 * Fetches a URL over HttpURLConnection on a new thread and writes the body to a file. download
 * streams into savePath plus ".part" and renames it to the final path only after the whole body
 * has been read and closed; on an exception it deletes the partial file. The listener form names
 * the file by the MD5 of the URL inside the temp folder, so that file acts as a cache: an existing
 * file is reused without a download.
 */
package modulebase.utile.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.Md5Utile;

/**
 * Downloads a picture to a file on a thread of its own; the file appears whole or not at all.
 */
public class ImageDownload {
    private static ImageDownload instance;

    /**
     * Created on first call and shared by all callers. The class holds no other state.
     */
    public static ImageDownload getInstance() {
        if (instance == null) {
            instance = new ImageDownload();
        }
        return instance;
    }

    /**
     * Nothing reports when or whether this download finishes.
     */
    public void imageDownload(Context context, final String url, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, savePath);
            }
        }).start();
    }

    /**
     * Downloads to the temporary folder; the listener hears on the main thread, mode 0 with the
     * file, or 1 without one when the download failed.
     */
    public void imageDownload(final String url, final OnDownloadCompleteListener listener) {
        // String.valueOf turns a null url into "null", so even a null url yields a file name to
        // check.
        final String savePath = FileUtile.getTempPath() + File.separator + Md5Utile.encode(String.valueOf(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(savePath);
                // The network is skipped when the file already exists or there is no url.
                if (!file.exists() && url != null) {
                    download(url, savePath);
                }
                // Posted to the main looper so the listener can touch views. The listener is
                // called without a null check, so it must be set.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.exists()) {
                            listener.onDownloadComplete(0, url, file);
                        } else {
                            listener.onDownloadComplete(1, url, null);
                        }
                    }
                });
            }
        }).start();
    }

    private void download(String url, String savePath) {
        File part = new File(savePath + ".part");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 writes no file, so the listener form then reports mode 1.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            // The rename happens only after the stream is fully copied and both streams are
            // closed.
            part.renameTo(new File(savePath));
        } catch (Exception e) {
            DLog.e("ImageDownload", e.getMessage());
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
            // The partial file is removed; the final path was never written.
            part.delete();
        }
    }

    /**
     * Close errors are swallowed so the remaining cleanup still runs.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    public interface OnDownloadCompleteListener {
        void onDownloadComplete(int mode, String url, File file);
    }
}
