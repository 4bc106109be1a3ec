package modulebase.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.jalvalio.sysdown.BaseSysDownloadServise;

/**
 * 下载新版本安装包: 绑定时开始下载 url, 通过 DownloadBinder 拿到服务设置进度监听
 */
public class DownloadServise extends BaseSysDownloadServise {

    private static final String KEY_URL = "url";
    private static final String KEY_FILE_NAME = "fileName";

    private final DownloadBinder binder = new DownloadBinder();

    public static void onBindService(Context context, ServiceConnection conn, String url, String fileName) {
        Intent intent = new Intent(context, DownloadServise.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FILE_NAME, fileName);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public static void onUnBindService(Context context, ServiceConnection conn) {
        if (conn == null) {
            return;
        }
        try {
            context.unbindService(conn);
        } catch (IllegalArgumentException e) {
            // not bound (any more)
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra(KEY_URL);
        if (url != null && url.length() > 0) {
            download(url, intent.getStringExtra(KEY_FILE_NAME));
        }
        return binder;
    }

    public class DownloadBinder extends Binder {
        public DownloadServise getService() {
            return DownloadServise.this;
        }
    }
}
