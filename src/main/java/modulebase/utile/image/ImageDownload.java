package modulebase.utile.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import modulebase.utile.other.DLog;

/**
 * Downloads a picture to a file on a thread of its own; the file appears whole or not at all.
 */
public class ImageDownload {
    private static ImageDownload instance;

    public static ImageDownload getInstance() {
        if (instance == null) {
            instance = new ImageDownload();
        }
        return instance;
    }

    public void imageDownload(Context context, final String url, final String savePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, savePath);
            }
        }).start();
    }

    private void download(String url, String savePath) {
        File part = new File(savePath + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            part.renameTo(new File(savePath));
        } catch (Exception e) {
            DLog.e("ImageDownload", e.getMessage());
            part.delete();
        }
    }
}
