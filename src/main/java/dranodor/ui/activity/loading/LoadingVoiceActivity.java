/*
 * Records voice clips with pause, resume and a time limit, keeps them in a local list for the
 * signed-in doctor's phone number, and uploads a chosen clip before passing it to the article
 * editor or the knowledge-update screen. Taps on the header controls go through onClick to onEvent
 * and recordState, which drive the recorder. The recorder's listener then moves recordState
 * between idle (1), recording (2) and paused (3) and repaints the header. Every dialog reports
 * through onDialogBack, and the shared dialogType field tells it which question was asked, so
 * dialogType must be set before each dialog is shown. Uploads report through OnBack, and sendEvent
 * delivers the clip unless cancelling put its path in noSends.
 */
package dranodor.ui.activity.loading;

import android.Manifest;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.media.MediaRecorderManager;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.db.MediaDBManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.know.KnowUpdateActivity;
import dranodor.ui.adapter.article.LoadingRecordAdapter;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.win.dialog.DialogInput;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

public class LoadingVoiceActivity extends MBaseNormalBar {

    ImageView articleRecordVolumeIv;
    TextView articleRecordMsgTv;
    ImageView articleRecordStateIv;
    TextView articleRecordRestTv;
    TextView articleRecordSaveTv;
    ListView lv;
    private LoadingRecordAdapter adapter;
    private MediaRecorderManager soundMeter;
    /**
     * Recorder phase: 1 idle, 2 recording, 3 paused or stopped at the limit. Only the recorder
     * listener and the save or re-record resets change it.
     */
    private int recordState = 1;
    private String docMobile;
    /**
     * Caches a granted permission result so the permission check runs only until the first grant.
     */
    private boolean isCheck;
    /**
     * Latest elapsed time from onRecorderTime; it decides whether a save is allowed and becomes
     * the saved clip's length.
     */
    private int recordTime;
    private UploadingManager uploadingManager;
    /**
     * True while an upload started by recordSend is still wanted; cancelling the progress dialog
     * clears it so a late success does not show completion.
     */
    private boolean isUplaod = false;
    private MediaData voiceBean;
    /**
     * Media paths whose upload was cancelled; sendEvent skips these, and recordSend removes a path
     * again when the user retries it.
     */
    private ArrayList<String> noSends = new ArrayList<>();
    private DialogInput dialogInput;
    private DialogHint dialogHint;
    /**
     * indexRecord is the list position being renamed or deleted. dialogType records which dialog
     * is open: 1 new title, 2 rename, 3 delete, 4 time limit, 5 leave, 6 upload, 7 re-record.
     */
    private int indexRecord, dialogType;
    /**
     * Row returned by the database after a successful upload, held until the delayed handler
     * message delivers it.
     */
    private MediaData recordData;
    /**
     * Set when the recorder hits its maximum time; resuming is refused until a save or re-record
     * clears it.
     */
    private boolean isOverTime;
    private DialogUploadProgress dialogUploadProgress;
    /**
     * Target chosen by the caller's "arg0" extra: "1" sends the clip to the article editor, "2"
     * opens the knowledge update screen.
     */
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_voice);

        setBarColor();
        setBarTvText(1, "添加语音");
        setBarBack();

        lv = (ListView) findViewById(R.id.lv);
        type = getStringExtra("arg0");
        View headView = LayoutInflater.from(this).inflate(R.layout.item_art_record_head, null);
        articleRecordVolumeIv = headView.findViewById(R.id.article_record_volume_iv);
        articleRecordMsgTv = headView.findViewById(R.id.article_record_msg_tv);
        articleRecordStateIv = headView.findViewById(R.id.article_record_state_iv);
        articleRecordRestTv = headView.findViewById(R.id.article_record_rest_tv);
        articleRecordSaveTv = headView.findViewById(R.id.article_record_save_tv);

        articleRecordVolumeIv.setVisibility(View.GONE);

        articleRecordStateIv.setOnClickListener(this);
        articleRecordSaveTv.setOnClickListener(this);
        articleRecordRestTv.setOnClickListener(this);
        headView.findViewById(R.id.article_help_tv).setOnClickListener(this);

        // The header must be added before setAdapter, because older ListView versions reject
        // headers added after an adapter is set.
        lv.addHeaderView(headView);

        adapter = new LoadingRecordAdapter(this, lv, type);
        lv.setAdapter(adapter);

        docMobile = application.getUser_2().getDocPhone();

        // Broken records are purged before the list is loaded, so they never appear as rows.
        MediaDBManager.deleteErrorRecord();

        // Only records stored under this doctor's phone number are shown.
        List<MediaData> list = MediaDBManager.getRecords(docMobile);
        adapter.setData(list);


        uploadingManager = new UploadingManager(this);

        dialogInput = new DialogInput(this);
        dialogInput.setOnDialogBackListener(this);
        dialogInput.setInputTitle("请输入音频标题");
        dialogInput.setTitleLength(50);

        dialogHint = new DialogHint(this);
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setOnDialogBackListener(this);

        dialogUploadProgress = new DialogUploadProgress(this);
        dialogUploadProgress.setOnDialogBackListener(this);
        dialogUploadProgress.setUploadName("音频上传中请耐心等待");

        soundMeter = new MediaRecorderManager();
        soundMeter.setOnRecorderListener(new OnMediaRecorder());
        soundMeter.setIsBug(true);

    }

    @Override
    public void onBackPressed() {
        // A running recording is paused first, through the same path as tapping the state button.
        // Testing both 2 and 3 afterwards covers the pause whether or not the listener has already
        // switched the state to 3.
        if (recordState == 2) onClick(R.id.article_record_state_iv);
        if (recordState == 2 || recordState == 3) {
            dialogType = 5;
            dialogHint.setOneSelectMode(false);
            dialogHint.setTxtMsg("提示", "当前有未保存的录音，继续返回将失去录音", "继续返回", "暂不返回");
            dialogHint.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.article_help_tv) {
            dialogHint.setOneSelectMode(true);
            dialogHint.setMsg("更换手机或者卸载重装应用后，本地录音不保存");
            dialogHint.setBtnHint("我知道了");
            dialogHint.show();
            return;
        }
        if (viewId == R.id.article_record_state_iv) {
            onEvent(1);
            return;
        }
        if (viewId == R.id.article_record_rest_tv) {
            onEvent(2);
            return;

        }
        if (viewId == R.id.article_record_save_tv) {
            onEvent(3);
            return;
        }
    }

    /**
     * Event 1 toggles the recorder. Re-record (2) and save (3) act only while paused, and the
     * other states ignore them silently.
     */
    private void onEvent(int eventId) {
        switch (eventId) {
            case 1:
                recordState();
                break;
            case 2:
                if (recordState != 3) return;
                dialogType = 7;
                dialogHint.setOneSelectMode(false);
                dialogHint.setTxtMsg("提示", "重录不会保存已录的音频，确定吗？", "返回", "我要重录");
                dialogHint.show();
                break;
            case 3:
                if (recordState != 3) return;
                // Clips shorter than 5 time units cannot be saved; the user must resume and record
                // more.
                if (recordTime < 5) {
                    ToastUtile.showToast("录音时间太短，请继续录音....");
                    return;
                }
                // The title field is cleared because the same input dialog is also reused for
                // renaming with a prefilled title.
                dialogInput.setInputText("");
                dialogType = 1;
                dialogInput.show();
                break;
        }
    }

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {
        @Override
        public void onRequestPermissions(int result, int request) {
            // Result 0 marks the permission as granted. Results 1 and 2 leave isCheck false, so
            // the next tap asks again. Result 3 sends the user to grant it by hand.
            switch (result) {
                case 0:
                    isCheck = true;
                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    // permission has to be granted manually in the settings
                    PermissionManager.getInstance().dialogShow(
                            1, activity, "您需要手动去授权，无此权限，无法录音");
                    break;
            }
        }

        @Override
        public void onDielogClick(boolean isClick) {

        }

    }

    private void onCheckPermission() {
        if (isCheck) return;
        // Asks for microphone and both storage-write permissions together under request code 900.
        PermissionManager.getInstance().onCheckPermissionState(this, new OnRequestPermissions(), 900, new String[]{Manifest.permission.RECORD_AUDIO
                , Permissions.permission_write_sdk[0], Permissions.permission_write_sdk[1]});
    }

    private void recordState() {
        DLog.e("recordState", recordState);
        switch (recordState) {
            case 1:
                if (!isCheck) {
                    onCheckPermission();
                }
                // Checked again because the callback may have set isCheck synchronously. If it did
                // not, this tap does nothing, and recording starts on a later tap after the grant.
                if (!isCheck) return;

                // The file name is the MD5 of the current milliseconds, so each recording gets a
                // new file. The .amr extension matches the AMR_NB format set below.
                String name = FileUtile.getVoiceCacheFileName(Md5Utile.encode(System.currentTimeMillis() + ""));
                name = name + ".amr";

                soundMeter.setAudioOutput(name, MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB);
                soundMeter.setMediaStart();
                DLog.e("recordState", "录音开始");
                break;
            case 2:
                soundMeter.setMediaPause();
                DLog.e("recordState", "暂停");

                break;
            case 3:
                // After the time limit, resuming is refused and the limit dialog is shown again
                // instead.
                if (isOverTime) {
                    onTimeOut();
                    return;
                }
                soundMeter.setMediaResume();
                DLog.e("recordState", "继续录音");

                break;
        }

    }

    class OnMediaRecorder implements MediaRecorderManager.OnMediaRecorderListener {
        /**
         * Eight volume images, indexed 0 to 7 by the clamped amplitude.
         */
        int[] volumes = new int[]{R.mipmap.record_volume_1, R.mipmap.record_volume_2, R.mipmap.record_volume_3,
                R.mipmap.record_volume_4, R.mipmap.record_volume_5, R.mipmap.record_volume_6, R.mipmap.record_volume_7,
                R.mipmap.record_volume_8};

        @Override
        public void onRecorderState(int state, long time) {
            switch (state) {
                case 3:
                    // recording resumed
                    recordState = 2;
                    // setControl(true) while recording and false when paused; the adapter is
                    // switched in step with the recorder state.
                    adapter.setControl(true);
                    // Grey save and re-record labels signal that those actions are unavailable
                    // while recording.
                    articleRecordSaveTv.setTextColor(0xffcccccc);
                    articleRecordRestTv.setTextColor(0xffcccccc);
                    articleRecordStateIv.setImageResource(R.mipmap.voice_start);
                    articleRecordMsgTv.setText("录音中..." + DateUtile.getTime((int) time));

                    break;
                case 1:
                    // recording started
                    recordState = 2;
                    articleRecordVolumeIv.setVisibility(View.VISIBLE);
                    // A fresh recording starts its counted time at zero, so the previous clip's
                    // length cannot carry over.
                    recordTime = 0;
                    articleRecordStateIv.setImageResource(R.mipmap.voice_start);
                    articleRecordMsgTv.setText("录音中..." + DateUtile.getTime((int) time));
                    adapter.setControl(true);

                    break;
                case 2:
                    // recording paused
                    recordState = 3;
                    articleRecordSaveTv.setTextColor(0xff333333);
                    articleRecordRestTv.setTextColor(0xff333333);
                    adapter.setControl(false);
                    articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                    articleRecordMsgTv.setText("已暂停录音..." + DateUtile.getTime((int) time));

                    break;
                case -1:
                    ToastUtile.showToast("录音发生错误");

                    break;
            }
        }

        @Override
        public void onRecorderTime(long maxTime, long cTime) {
            recordTime = (int) cTime;
            Spanned msg;
            // The last 20 units before the limit are drawn in red. For example, with maxTime 600,
            // cTime 579 stays plain and 580 onward turns red.
            if (cTime < (maxTime - 20))
                msg = new SpannableString("录音中..." + DateUtile.getTime(recordTime));
            else
                msg = StringUtile.getHtmlColor(new String[]{"#999999", "#ff0000"}, new String[]{"录音中...", DateUtile.getTime(recordTime)});

            articleRecordMsgTv.setText(msg);
        }

        @Override
        public void onVoiceAmplitude() {
            int amplitude = soundMeter.getAudioAmplitude(8);
            // Clamping keeps the index inside the 8-entry volumes array whatever the recorder
            // returns.
            if (amplitude < 0) amplitude = 0;
            if (amplitude > 7) amplitude = 7;

            articleRecordVolumeIv.setImageResource(volumes[amplitude]);
        }

        /**
         * At the limit the screen is put in the paused layout with the label reading stopped.
         * isOverTime blocks resuming, and the limit dialog offers saving.
         */
        @Override
        public void onRecorderTimeOut(long maxTime, long cTime) {
            isOverTime = true;
            recordState = 3;
            articleRecordSaveTv.setTextColor(0xff333333);
            articleRecordRestTv.setTextColor(0xff333333);
            adapter.setControl(false);
            articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
            articleRecordMsgTv.setText("已停止录音..." + DateUtile.getTime((int) maxTime));
            onTimeOut();
        }
    }

    /**
     * Opens the title dialog prefilled with the row's current title; onDialogInput case 2 applies
     * the result to the row at indexRecord.
     */
    public void recordRestName(int position) {
        indexRecord = position;
        MediaData bean = adapter.getList().get(position);
        dialogInput.setInputText(bean.getMediaTitle());
        dialogType = 2;
        dialogInput.show();
    }

    /**
     * Only remembers the row and asks for confirmation; the deletion itself happens in
     * onDialogHint case 3.
     */
    public void recordDelete(int position) {
        indexRecord = position;
        dialogType = 3;
        dialogHint.setOneSelectMode(false);
        dialogHint.setTxtMsg("提示", "删除后无法恢复", "取消", "确定删除");
        dialogHint.show();
    }

    /**
     * A missing file stops the send. A clip that already has a URL is delivered at once. Otherwise
     * it is uploaded, and OnBack finishes the delivery.
     */
    public void recordSend(int position) {
        MediaData bean = adapter.getList().get(position);
        voiceBean = bean;
        String url = bean.mediaUrl;
        String filePath = bean.getMediaPath();
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtile.showToast("无效语音，请删除");
            return;
        }
        // Retrying a clip whose upload was cancelled removes it from noSends, so this attempt can
        // deliver it again.
        noSends.remove(filePath);
        if (!TextUtils.isEmpty(url)) {
            sendEvent(bean);
            ToastUtile.showToast("上传完成");
            return;
        }
        isUplaod = true;
        dialogType = 6;
        dialogUploadProgress.show();
        // The request kind follows the target type; for any other type value no request kind is
        // set before uploading.
        if ("1".equals(type)) {
            uploadingManager.setVoiceReq();
        }
        if ("2".equals(type)) {
            uploadingManager.setVoiceByKnowReq();
        }
        uploadingManager.setDataFile(file);
        uploadingManager.doRequest(filePath);
    }

    /**
     * Leaving the screen stops the recorder only when dialogType is 5.
     */
    @Override
    public void onDialogBack(int dialog, int option, String... values) {
        // Hint option 1 with dialogType 5 stops recording and leaves. Option 2 and any close of
        // the upload dialog go to onDialogHint. Option 3 during the time-limit dialog starts the
        // save flow.
        switch (dialog) {
            case DialogHint.DIALOG_TYPE:
                if (option == 1) {
                    if (dialogType == 5) {
                        soundMeter.setMediaStop();
                        finish();
                        return;
                    }
                }
                if (option == 2) {
                    onDialogHint();
                }
                if (option == 3) {
                    if (dialogType == 4)         // 保存本地
                        onEvent(3);
                }
                break;
            case DialogInput.DIALOG_TYPE:
                // Only the submit button acts; for any other option the dialog result is ignored
                // here.
                if (option == 2) {//提交按钮
                    onDialogInput();
                }
                break;
            case DialogUploadProgress.DAILOG_TYPE:
                onDialogHint();
                break;
        }
    }

    private void onDialogInput() {
        switch (dialogType) {
            case 1:
                setInputMethod(false, dialogInput.getInputEt());
                dialogInput.dismiss();
                // The path of the current recording is read before the recorder is stopped. It
                // becomes the clip's database key.
                String path = soundMeter.getPath();
                soundMeter.setMediaStop();
                DLog.e("保存录音", path);
                String title = dialogInput.getInputText();
                MediaData bean = new MediaData();
                bean.mediaTitle = title;
                bean.loginNumber = docMobile;
                bean.mediaLength = recordTime;
                bean.mediaPath = path;
                bean.mediaType = 1;
                // The new clip goes to the top of the list and into the database. The header is
                // then reset to the idle state, like the re-record reset in onDialogHint.
                adapter.setAddData(0, bean);
                MediaDBManager.insertInTx(bean);

                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xffcccccc);
                articleRecordRestTv.setTextColor(0xffcccccc);
                articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                isOverTime = false;
                break;
            case 2:
                setInputMethod(false, dialogInput.getInputEt());
                dialogInput.dismiss();
                String name = dialogInput.getInputText();
                // The row is read before renaming so its mediaPath can key the database update.
                MediaData mediaData = adapter.getList().get(indexRecord);
                adapter.updateName(indexRecord, name);
                MediaDBManager.updateRecordTitlte(mediaData.mediaPath, name);
                break;
        }
    }

    private void onDialogHint() {
        switch (dialogType) {
            case 3:
                // The row is fetched before updateDelte removes it, so its path is still available
                // to delete the database record.
                MediaData mediaData = adapter.getList().get(indexRecord);
                adapter.updateDelte(indexRecord);
                MediaDBManager.deleteRecord(mediaData.mediaPath);
                break;
            case 4:
                // The time-limit dialog's button leads to the normal save flow, including its
                // 5-unit minimum check.
                onClick(R.id.article_record_save_tv);
                break;
            case 5:
                break;
            case 6:
                // Cancelling an upload marks the clip as unwanted. A success that arrives later
                // still stores the URL but is not delivered.
                isUplaod = false;
                if (voiceBean != null) {
                    noSends.add(voiceBean.getMediaPath());
                }
                dialogUploadProgress.dismiss();
                break;
            case 7:
                soundMeter.setMediaStop();
                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xffcccccc);
                articleRecordRestTv.setTextColor(0xffcccccc);
                articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                isOverTime = false;
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 3 comes 1500 ms after a successful upload. The delay lets the completion
            // state show before the clip is delivered and the dialog closes.
            case 3:
                sendEvent(recordData);
                dialogUploadProgress.dismiss();
                break;
        }
    }

    @Override
    public void OnBack(int what, Object object, String msg, String other) {
        switch (what) {
            // Code 299 reports progress as two numeric strings, with unparseable values read as 0.
            // For example, msg "50" and other "200" give 50 / 200 = 0.25.
            case 299:
                DLog.e("进度", "msg:" + msg + " obj:" + object + " other:" + other);
                double m = NumberUtile.getStringToDouble(msg, 0);
                double o = NumberUtile.getStringToDouble(other, 0);
                dialogUploadProgress.setProgress(m / o);
                return;
            case UploadingManager.UPLOADING_SUCCEED:
                // The database record matching the key in other gets the returned file URL, and
                // the updated row is kept for delivery.
                MediaData bean = MediaDBManager.updateRecordUrl(other, ((AttaRes) object).attaFileUrl);
                recordData = bean;
                // Only an upload still wanted schedules delivery, and only type "1" shows the
                // completion state first.
                if (isUplaod) {
                    if ("1".equals(type))
                        dialogUploadProgress.setUploadComplete();
                    getHandler().sendEmptyMessageDelayed(3, 1500);
                }
                // Clearing msg, and always passing an empty other, shapes what the base OnBack
                // receives after a success.
                msg = "";
                break;
            case UploadingManager.UPLOADING_FAILED:
                dialogUploadProgress.dismiss();
                break;
        }
        super.OnBack(what, object, msg, "");

    }

    private void sendEvent(MediaData data) {
        // Clips whose upload was cancelled are never delivered, even when they already have a URL.
        if (noSends.contains(data.getMediaPath())) return;
        switch (NumberUtile.getStringToInt(type)) {
            case 1:
                ArtCompileEvent event = new ArtCompileEvent();
                event.recordData = data;
                event.type = 2;
                // For articles the clip is posted on the event bus with event type 2 and the
                // editor class as target. This screen stays open.
                event.cls = MDocArtCompileActivity.class;
                EventBus.getDefault().post(event);
                break;
            case 2:
                DocKnowDateRes knowDateRes = new DocKnowDateRes();
                knowDateRes.knowUrl = data.getMediaUrl();
                knowDateRes.knowTitle = data.getMediaTitle();
                // Playback is stopped before the knowledge update screen opens with the clip's URL
                // and title and the "2" extra.
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                ActivityUtile.startActivity(KnowUpdateActivity.class, knowDateRes, "2");
                break;
        }
    }

    private void onTimeOut() {
        // dialogType 4 routes the dialog's single button into the save flow.
        dialogType = 4;
        dialogHint.setOneSelectMode(true);
        dialogHint.setMsg("抱歉已达10分钟上限，无法继续录音");
        dialogHint.setBtnHint("保存到本地");
        dialogHint.show();
    }

    @Override
    protected void onDestroy() {
        // The recorder and the adapter are released before the base class tears the screen down.
        soundMeter.onDestroy();
        adapter.onDestroy();
        super.onDestroy();
    }
}
