/*
 * Update screen that shows the new version and its notes, binds to DownloadServise to download a
 * file named after the app, and mirrors progress on a bar and a label. When progress reaches 100,
 * the download's SysDownBean is stored, an install intent for the package is started, and the
 * field is cleared. Tapping the other view passes the url to ActivityUtile.startHttp; the service
 * connection made in onCreate is unbound in onDestroy.
 */
package modulebase.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import basemodule.R;

import com.jalvalio.sysdown.BaseSysDownloadServise;
import com.jalvalio.sysdown.SysDownBean;

import java.io.File;

import modulebase.download.DownloadServise;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;

public class MBaseAppUpdateActivity extends MBaseNormalBar {

    private TextView updateProgressTv;
    private ProgressBar updatePb;

    /**
     * Holds the finished download from onDownloadComplete until onInstall; while it is non-null,
     * further 100 updates are ignored.
     */
    private SysDownBean sysDownBean;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_app_update);
        setBarBack();
        setBarColor();
        setBarTvText(1, "更新下载");
        // Extras arg0 to arg2 carry the download url, the version text and the message.
        url = getStringExtra("arg0");
        final String versionCode = getStringExtra("arg1");
        final String msg = getStringExtra("arg2");
        final TextView versionsTv = (TextView) findViewById(R.id.update_versions_tv);
        updatePb = (ProgressBar) findViewById(R.id.update_pb);
        final TextView msgTv = (TextView) findViewById(R.id.update_msg_tv);
        updateProgressTv = (TextView) findViewById(R.id.update_progress_tv);
        findViewById(R.id.update_other_tv).setOnClickListener(this);
        versionsTv.setText("新版本：" + versionCode);
        msgTv.setText(msg);
        // Progress runs from 0 to 100 and starts at 1 before the first update.
        updatePb.setMax(100);
        updatePb.setProgress(1);
        // The download starts as soon as the screen is created.
        onUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onClick(int id) {
        // This is the only registered click target, so the id is not checked.
        ActivityUtile.startHttp(url);
    }

    private void onUpdate() {
        conn = new ServiceConnect();
        final String fileName = getString(R.string.app_name);
        // conn is kept so onDestroy can unbind the same connection.
        DownloadServise.onBindService(this, conn, url, fileName);
    }

    class OnProgress implements BaseSysDownloadServise.OnProgressListener {

        @Override
        public void onProgress(SysDownBean sysDownBean, float progressF, int status) {
            // The float is truncated, so 99.9 shows as 99 and only values from 100.0 up to below
            // 101.0 reach the install step.
            final int progress = (int) progressF;
            DLog.e("进度:" + progress + " progress:" + progressF);
            updatePb.setProgress(progress);
            updateProgressTv.setText(progress + "/100");
            if (progress != 100) {
                return;
            }
            // Stops repeated 100 callbacks from starting a second install while one is pending.
            if (MBaseAppUpdateActivity.this.sysDownBean != null) {
                return;
            }
            onDownloadComplete(sysDownBean);
        }
    }


    private void onDownloadComplete(SysDownBean sysDownBean) {
        this.sysDownBean = sysDownBean;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onInstall();
            return;
        }
        onInstall();
    }

    private void onInstall() {
        // fileName is used as the full path of the downloaded file.
        final String filePath = sysDownBean.fileName;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), new File(filePath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.parse("file://" + filePath);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        DLog.e("安装", uri.toString());
        startActivity(intent);
        // Cleared after launching, so a later 100 callback can install again.
        sysDownBean = null;
    }

    private ServiceConnect conn;

    class ServiceConnect implements ServiceConnection {

        private DownloadServise downloadServise;

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Once bound, the service's progress callbacks are routed to a new OnProgress.
            downloadServise = ((DownloadServise.DownloadBinder) iBinder).getService();
            downloadServise.setOnProgressListener(new OnProgress());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    @Override
    protected void onDestroy() {
        DownloadServise.onUnBindService(this, conn);
        super.onDestroy();
    }
}
