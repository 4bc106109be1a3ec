/*
 * Previews a chosen video and adds it to the article being edited. On confirm, it looks up an
 * earlier upload by path, length in seconds and size, and reuses the stored URL when one exists.
 * Otherwise it requests an upload token keyed by the video path and then uploads the file with a
 * fresh timestamp. OnBack drops replies whose timestamp is not the current one, as well as token
 * replies for another path or arriving after a cancel. A successful upload is saved as a MediaData
 * record and posted as an ArtCompileEvent of type 3, and after 1.5 s the screen finishes. On a
 * mobile network, a hint dialog asks before uploading.
 */
package dranodor.ui.activity.loading;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.library.baseui.utile.other.NumberUtile;

import java.io.File;
import java.util.Date;

import modulebase.db.bean.MediaData;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.NetManager;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.db.MediaDBManager;
import dranodor.db.MediaSystemDBManager;
import dranodor.net.manager.loading.Uploading7NManager;
import dranodor.net.manager.loading.Uploading7NTokenManager;
import dranodor.net.res.loading.Upload7NRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.bean.VideoData;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.view.media.PlayVideo;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加界面
 */
public class LoadingVideoActivity extends MBaseNormalBar {

    private PlayVideo playVideo;

    private DialogHint dialogHint;
    private DialogUploadProgress dialogUploadProgress;
    /**
     * Value 1 is the normal state; value 2 means the network hint is up, which lets onDialogBack
     * act on that hint's buttons.
     */
    private int dialogType = 1;

    /**
     * Set in onClick just before an upload, and reused when the upload resumes after the network
     * hint.
     */
    private String fileName;
    private VideoData videoData;

    private Uploading7NManager uploadingManager;
    private Uploading7NTokenManager tokenManager;
    /**
     * Timestamp of the current upload. Upload replies carry it in their data, so replies from an
     * earlier upload fail the match.
     */
    private long time;
    /**
     * Taken from the token reply; the final URL is this domain, a slash, and the key returned in
     * the success reply's state.
     */
    private String domainNameurl = "";//七牛返回的域名
    /**
     * True once the user cancels the progress dialog; a token reply arriving afterwards is not
     * used.
     */
    private boolean uploadCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setBarColor();
        setBarTvText(1, "添加视频");

        playVideo = (PlayVideo) findViewById(R.id.play_video);
        findViewById(R.id.video_confirm_tv).setOnClickListener(this);

        uploadingManager = new Uploading7NManager(this);
        tokenManager = new Uploading7NTokenManager(this);
        dialogUploadProgress = new DialogUploadProgress(this);
        dialogUploadProgress.setOnDialogBackListener(this);
        dialogUploadProgress.setUploadName("视频上传中请耐心等待");
        initData();
    }

    private void initData() {
        // The "bean" extra may be absent, in which case an empty VideoData is used.
        videoData = (VideoData) getObjectExtra("bean");

        if (videoData == null) {
            videoData = new VideoData();
        }

        String arg0 = getStringExtra("arg0");
        // A path passed in arg0 overrides the bean and starts a media scan, and
        // onScanPathCompleted later replaces videoData.
        if (!TextUtils.isEmpty(arg0)) {
            videoData.videoPath = arg0;
            onScanFile(videoData.videoPath);
        }
        playVideo.setUrlCenter(videoData.videoPath);

        DLog.e("", videoData.videoImagePath);
        playVideo.setVideoImage(videoData.videoImagePath);
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.video_confirm_tv) {
            String videoPath = videoData.videoPath;
            // The lookup key is the path, the length converted from ms to whole seconds, and the
            // size. For example, "65432" gives 65432 / 1000 = 65, sent as "65"; a non-numeric
            // length gives "0".
            MediaData data = MediaDBManager.getVideo(videoPath, String.valueOf(NumberUtile.getStringToInt(videoData.videoLength, 0) / 1000), videoData.videSize);

            String url = "";
            if (data != null) {
                url = data.mediaUrl;
            }

            File file = new File(videoPath);
            // Rejects the video only when there is neither a stored URL nor a file on disk.
            if (TextUtils.isEmpty(url) && !file.exists()) {
                ToastUtile.showToast("无效视频...");
                return;
            }

            // Without a stored URL the file is uploaded; with one, the stored record is posted
            // right away and no upload happens.
            if (TextUtils.isEmpty(url)) {
                fileName = file.getName();
                upLoading();
            } else {
                addToVideo(data);
                ActivityUtile.closeTopActivity(MDocArtCompileActivity.class);
                finish();
            }
        }
    }

    private void upLoading() {
        int netType = NetManager.getInstance().initNetwork(this).getMobileNetType();
        // Network type values above 1 go to the mobile-data hint instead of uploading straight
        // away.
        if (netType > 1) {
            networkShow();
        } else {
            dialogType = 1;
            // Cleared so that the coming token reply is accepted.
            uploadCancelled = false;
            tokenManager.setVideoReq(fileName);
            tokenManager.doRequest(videoData.videoPath);

            dialogUploadProgress.show();
        }
    }

    /**
     * 提示2/3g/4g
     */
    private void networkShow() {
        dialogType = 2;
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setTxtMsg("提示", "您当前使用的是2g/3g/4g网络，继续上传会消耗您的数据流量。", "取消", "继续");
            dialogHint.setOnDialogBackListener(this);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int tag, int state, String... strings) {
        if (dialogType == 2) {
            // State 2 from the hint starts the same token request and progress dialog as
            // upLoading.
            if (state == 2) {
                dialogType = 1;
                uploadCancelled = false;

                tokenManager.setVideoReq(fileName);
                tokenManager.doRequest(videoData.videoPath);
                dialogUploadProgress.show();
            }
        }

        // Tag DAILOG_TYPE with state 2 cancels the running upload.
        if (tag == DialogUploadProgress.DAILOG_TYPE) {
            if (state == 2) {
                uploadCancelled = true;
                // Stops the running upload. The cancel flag also makes a token reply that arrives
                // afterwards be ignored.
                uploadingManager.uploadingStop();
                dialogUploadProgress.dismiss();
            }
        }
    }

    @Override
    public void OnBack(int type, Object data, String state, String message) {
        long tag = 0;
        switch (type) {
            case Uploading7NManager.UPLOADING_7N_WHAT_PROGRESS:
                // A progress reply with an old stamp goes on to super with an empty state. One
                // with the current stamp only updates the dialog and returns without calling
                // super.
                tag = (long) data;
                if (time != tag) {
                    state = "";
                    break;
                }
                // The state holds the progress value; non-numeric text becomes 0.
                double num = NumberUtile.getStringToDouble(state, 0);
                dialogUploadProgress.setProgress(num);
                return;
            case Uploading7NTokenManager.UPLOADING_7N_WHAT_TOKEN_SUCCED:
                // The message echoes the path the token was requested for, so a reply for another
                // video is ignored.
                if (!message.equals(videoData.videoPath) || uploadCancelled) {
                    break;
                }
                File file = new File(message);
                Upload7NRes res7N = (Upload7NRes) data;
                domainNameurl = res7N.url;
                // A fresh stamp is taken before the upload starts, which invalidates replies still
                // pending from any earlier upload.
                time = new Date().getTime();
                uploadingManager.uploadingFile(res7N.token, file, NumberUtile.getStringToLong(videoData.videSize), time);
                break;
            case Uploading7NTokenManager.UPLOADING_7N_WHAT_TOKEN_FAILED:
                dialogUploadProgress.dismiss();
                break;
            case Uploading7NManager.UPLOADING_7N_WHAT_FAILED:
                tag = (long) data;
                if (time != tag) {
                    break;
                }
                dialogUploadProgress.dismiss();
                break;
            case Uploading7NManager.UPLOADING_7N_WHAT_SUCCED://保存成功
                tag = (long) data;
                if (time != tag) {
                    state = "";
                    break;
                }
                // For example, domain "d" and key "k" give "d/k".
                String url = domainNameurl + "/" + state;
                DLog.e("VideosActivity", "添加完成url:" + url);

                MediaData recordData = new MediaData();
                recordData.mediaTitle = videoData.videoName;
                recordData.mediaPath = videoData.videoPath;
                recordData.mediaUrl = url;
                recordData.mediaType = 2;
                // The length is stored in seconds, the same unit the onClick lookup uses, so
                // confirming the same video again reuses this URL instead of uploading.
                recordData.mediaLength = NumberUtile.getStringToInt(videoData.videoLength, 0) / 1000;
                recordData.mediaSize = videoData.videSize;
                MediaDBManager.insertInTx(recordData);

                dialogUploadProgress.setUploadComplete("视频上传完成");
                // The 1.5 s delay keeps the completion text visible before the handler closes the
                // screen.
                getHandler().sendEmptyMessageDelayed(1, 1500);
                addToVideo(recordData);
                state = "";
                break;
        }
        // Super always receives an empty message, whatever the reply type.
        super.OnBack(type, data, state, "");
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                dialogUploadProgress.dismiss();
                ActivityUtile.closeTopActivity(MDocArtCompileActivity.class);
                finish();
                break;
        }
    }

    private void addToVideo(MediaData recordData) {
        ArtCompileEvent response = new ArtCompileEvent();
        response.type = 3;
        response.recordData = recordData;
        response.cls = MDocArtCompileActivity.class;
        EventBus.getDefault().post(response);
    }

    @Override
    protected void onScanPathCompleted(String path, Uri uri, int type) {
        if (uri != null) {
            // When the scan succeeds, the video details are read from the system media store using
            // the URI passed in the arg1 extra.
            Uri arg1 = Uri.parse(getStringExtra("arg1"));
            videoData = MediaSystemDBManager.getInstance().getVideo(this, arg1);
        }

        // If no details are found, a bare VideoData holding only the scanned path is used.
        if (videoData == null) {
            videoData = new VideoData();
            videoData.videoPath = path;
        }

        playVideo.setVideoImage(videoData.videoImagePath);
    }

    @Override
    protected void onDestroy() {
        // Stops any pending media scan before the activity goes away.
        onScanStop();
        super.onDestroy();
    }

}
