/*
 * Lists the device's videos from the media database in a four-column grid and lets the user scan
 * storage for more. The scan button opens a popup, and the choice made there starts a VideoThread
 * that collects video file paths off the UI thread and stores them in the shared videoPaths field.
 * The thread posts message 1 through the handler, which passes the paths to the base class's
 * onScanFile. When the base class reports onScanPathFinish, message 2 dismisses the progress
 * dialog and reloads the grid from the database.
 */
package dranodor.ui.activity.loading;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;

import dranodor.R;
import dranodor.db.MediaSystemDBManager;
import dranodor.ui.adapter.article.LoadingVideoAdapter;
import dranodor.ui.bean.VideoData;
import dranodor.ui.decorations.RVItemVideoDecoration;
import dranodor.ui.win.popup.PopupVideoMore;

/**
 * 视频添加
 */
public class VideosActivity extends MBaseNormalBar {
    RecyclerView rv;
    private LoadingVideoAdapter adapter;
    private PopupVideoMore popupVideoMore;
    /**
     * Paths found by the latest scan; VideoThread writes them and handleMessage reads them after
     * message 1 arrives.
     */
    String [] videoPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_video, true);
        setBarColor();
        setBarTvText(1, "添加视频");
        rv = (RecyclerView) findViewById(R.id.rv);

        findViewById(R.id.video_scan_tv).setOnClickListener(this);
        adapter = new LoadingVideoAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new RVItemVideoDecoration());
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);

        initData();
    }

    /**
     * Reads the current video list from the media database. The empty-state image shows only when
     * the list has no items, and the adapter receives the list either way.
     */
    private void initData() {
        ArrayList<VideoData> list = MediaSystemDBManager.getInstance().getVideos(this);
        int visibility = list.size() == 0 ? View.VISIBLE : View.GONE;

        findViewById(R.id.video_empty_iv).setVisibility(visibility);
        loadingSucceed();
        adapter.setData(list);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.video_scan_tv) {
            if (popupVideoMore == null) {
                popupVideoMore = new PopupVideoMore(this);
                popupVideoMore.setOnPopupBackListener(this);
            }
            popupVideoMore.showLocation(Gravity.BOTTOM);
        }
    }

    @Override
    public void onPopupBack(int backType, int position, Object data) {
        // Position 1 scans two fixed folders under external storage and position 2 scans the whole
        // external storage root; any other position does nothing.
        if (position == 1) {
            dialogShow();
            String homePath = Environment.getExternalStorageDirectory().toString();
            String path3=homePath+"/tencent/QQfile_recv";
            String path2 =homePath+ "/tencent/micromsg/WeiXin";
            Thread pathThread =new VideoThread(new File(path3),new File(path2));
            pathThread.start();
        } else if (position == 2) {
            dialogShow();
            String homePath = Environment.getExternalStorageDirectory().toString();
            Thread pathThread =new VideoThread(new File(homePath));
            pathThread.start();
        }
    }
    class VideoThread extends  Thread{
        private File[] files;
        public VideoThread(File... files){
            this.files=files;
            // getHandler() is called here, on the thread that creates VideoThread, before run()
            // uses it from the worker thread.
            getHandler();
        }

        @Override
        public void run() {
            List<String> pathListQq = FileUtile.getVideoPath(files);
            videoPaths = new String[pathListQq.size()];
            for (int i = 0; i < pathListQq.size(); i++) {
                videoPaths[i] = pathListQq.get(i);
            }
            // When no paths are found the message is held back 1000 ms, which keeps the progress
            // dialog up for about a second before handleMessage dismisses it; otherwise the
            // message goes out at once.
            int delayed = 0;
            if(videoPaths.length==0){
                delayed =1000;
            }
            getHandler().sendEmptyMessageDelayed(1,delayed);
        }
    }

    public void videoSend(int position) {
        VideoData videoData = adapter.getVideoData(position);
        ActivityUtile.startActivity(LoadingVideoActivity.class, videoData);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An empty scan ends here; otherwise the dialog stays up until
                    // onScanPathFinish posts message 2.
                    if(videoPaths==null||videoPaths.length==0){
                        dialogDismiss();
                    }else {
                        onScanFile(videoPaths);
                    }
                    break;
                case 2:
                    dialogDismiss();
                    initData();
                    break;
            }
    }

    /**
     * Only logs each scanned file; requestCode is printed under the label size.
     */
    @Override
    protected void onScanPathCompleted( String imagePath,  Uri imageUri,  int requestCode) {
        DLog.e("扫描","path:"+imagePath+" uri:"+imageUri+" size:"+requestCode);
    }

    @Override
    protected void onScanPathFinish() {
        DLog.e("扫描","扫描完成");
        getHandler().sendEmptyMessage(2);
    }
    @Override
    protected void onDestroy() {
        onScanStop();
        super.onDestroy();
    }
}
