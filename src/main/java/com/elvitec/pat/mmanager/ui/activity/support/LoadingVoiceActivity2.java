/*
 * Records up to three voice clips, saves each locally, and uploads it so the clip can be forwarded
 * to an article editor or a knowledge page. Taps move a recorder through idle, recording and
 * paused states, and recorder callbacks in OnMediaRecorder update recordState and the header UI.
 * One DialogHint and one DialogInput are shared by every flow, so dialogType records which flow
 * opened them, and onDialogBack routes on it. After a save, the clip goes to the list, the
 * database and EventBus, and recordSend uploads it. OnBack stores the returned URL, and a delayed
 * handler message calls sendEvent, which acts according to the "arg0" type.
 */
package com.elvitec.pat.mmanager.ui.activity.support;

import android.Manifest;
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
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.ui.adapter.support.LoadingRecordAdapter2;
import com.elvitec.pat.mmanager.ui.event.RefreshDataEvent;

import java.io.File;
import java.util.ArrayList;

import modulebase.db.bean.MediaData;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.DLog;
import modulebase.utile.other.FileUtile;
import modulebase.utile.other.Md5Utile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;

import dranodor.db.MediaDBManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.know.KnowUpdateActivity;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.win.dialog.DialogInput;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

public class LoadingVoiceActivity2 extends MBaseNormalBar {

    ImageView articleRecordVolumeIv;
    TextView articleRecordMsgTv;
    ImageView articleRecordStateIv;
    TextView articleRecordSaveTv;
    TextView articleRecordRestTv;
    ListView lv;

    private MediaRecorderManager soundMeter;
    private LoadingRecordAdapter2 adapter;

    private DialogInput dialogInput;
    private DialogHint dialogHint;
    private DialogUploadProgress dialogUploadProgress;

    public String type;
    private UploadingManager uploadingManager;

    private MediaData recordData;
    private int indexRecord;
    private MediaData voiceBean;

    /**
     * State only changes in the recorder callbacks or on save and re-record, never directly on a
     * tap.
     */
    private int recordState = 1;// 1可录制 2录制中 3暂停
    private boolean isCheck;
    private int recordTime;
    private boolean isOverTime;

    /**
     * Request code passed with the record-audio and storage permission check.
     */
    private static final int S_CHCEK = 900;

    /**
     * Selects the flow that the next shared dialog callback belongs to: 0 help, 1 save, 2 rename,
     * 3 delete, 4 timeout, 5 leave, 6 upload, 7 re-record.
     */
    private int dialogType;

    /**
     * Cleared when the user cancels the progress dialog, so a late upload success no longer
     * schedules the forwarding message.
     */
    private boolean isUplaod = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_voice2);

        setBarColor();
        setBarTvText(1, "添加语音");
        setBarBack();

        // The header must be added before the list gets its adapter, because older ListView
        // versions reject addHeaderView after setAdapter.
        lv = (ListView) findViewById(R.id.lv);

        type = getStringExtra("arg0");
        //head
        View headView = LayoutInflater.from(this).inflate(R.layout.item_art_record_head2, null);
        articleRecordVolumeIv = (ImageView) headView.findViewById(R.id.article_record_volume_iv);
        articleRecordMsgTv = (TextView) headView.findViewById(R.id.article_record_msg_tv);
        articleRecordStateIv = (ImageView) headView.findViewById(R.id.article_record_state_iv);
        articleRecordRestTv = (TextView) headView.findViewById(R.id.article_record_rest_tv);
        articleRecordSaveTv = (TextView) headView.findViewById(R.id.article_record_save_tv);
        articleRecordVolumeIv.setVisibility(View.GONE);
        articleRecordStateIv.setOnClickListener(this);
        articleRecordSaveTv.setOnClickListener(this);
        articleRecordRestTv.setOnClickListener(this);
        headView.findViewById(R.id.article_help_tv).setOnClickListener(this);
        lv.addHeaderView(headView);
        //adpter
        adapter = new LoadingRecordAdapter2(this, lv, type);

        lv.setAdapter(adapter);

        // Optional clips passed in by the caller are shown before any new recording.
        ArrayList<MediaData> list = (ArrayList<MediaData>) getIntent().getSerializableExtra("bean");
        if (list != null) {
            adapter.setData(list);
        }
        uploadingManager = new UploadingManager(this);

        dialogInput = new DialogInput(this);
        dialogInput.setOnDialogBackListener(this);
        dialogInput.setInputTitle("请输入音频标题");
        // Titles typed for rename are limited to 50 characters.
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
        // A running recording is paused first, so the recorder is not left running while the leave
        // confirmation is open.
        if (recordState == 2) {
            onClick(R.id.article_record_state_iv);
        }
        // Paused audio counts as unsaved too; only the idle state (1) leaves at once.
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
    protected void onClick(int btnid) {
        if (btnid == R.id.article_help_tv) {
            //帮助信息
            dialogType = 0;
            dialogHint.setOneSelectMode(true);
            dialogHint.setMsg("更换手机或者卸载重装应用后，本地录音不保存");
            dialogHint.setBtnHint("我知道了");
            dialogHint.show();
            return;
        }

        if (btnid == R.id.article_record_state_iv) {
            // The three-clip limit is checked on every tap of the state button, including the
            // pause issued by onBackPressed.
            if (adapter.getList().size() >= 3) {
                ToastUtile.showToast("最多可添加三条录音");
                return;
            }
            onEvent(1);
            return;
        }

        if (btnid == R.id.article_record_rest_tv) {
            onEvent(2);
            return;
        }

        if (btnid == R.id.article_record_save_tv) {
            // Saving needs a paused recording of at least 5 time units; below that the user is
            // told to keep recording.
            if (recordState != 3) {
                return;
            }
            if (recordTime < 5) {
                ToastUtile.showToast("录音时间太短，请继续录音....");
                return;
            }
            dialogType = 1;
            // This path saves directly, with a timestamp title and no input dialog.
            onDialogInput();
            return;
        }
    }


    private void onEvent(int type) {
        switch (type) {
            case 1:// start
                recordState();
                break;
            case 2: // rest
                if (recordState != 3) {
                    return;
                }
                dialogType = 7;
                dialogHint.setOneSelectMode(false);
                dialogHint.setTxtMsg("提示", "重录不会保存已录的音频，确定吗？", "返回", "我要重录");
                dialogHint.show();
                break;
            // Reached only from the timeout dialog; it opens the title dialog with an empty field
            // instead of saving at once.
            case 3: {//input
                if (recordState != 3) {
                    return;
                }
                if (recordTime < 5) {
                    ToastUtile.showToast("录音时间太短，请继续录音....");
                } else {
                    dialogInput.setInputText("");
                    dialogType = 1;
                    dialogInput.show();
                }
                break;
            }
        }
    }

    private void onCheckPermission() {
        // Once a grant has been recorded, later taps skip the permission check.
        if (isCheck) {
            return;
        }
        PermissionManager.getInstance().onCheckPermissionState(this, new OnRequestPermissions(), S_CHCEK, new String[]{Manifest.permission.RECORD_AUDIO, Permissions.permission_write_sdk[0], Permissions.permission_write_sdk[1]});
    }

    private void recordState() {
        DLog.e("recordState", recordState);
        switch (recordState) {
            case 1:
                // isCheck is set only by the permission callback, so if the grant has not arrived
                // when onCheckPermission returns, this tap does nothing and a later tap starts
                // recording.
                if (!isCheck) {
                    onCheckPermission();
                }
                if (!isCheck) {
                    return;
                }
                // Each recording gets a new file named from the MD5 of the current millisecond
                // time.
                String path = FileUtile.getVoiceCacheFileName(Md5Utile.encode("" + System.currentTimeMillis())) + ".amr";
                soundMeter.setAudioOutput(path, 3, 1);
                soundMeter.setMediaStart();
                DLog.e("recordState", "录音开始");
                break;
            case 2:
                soundMeter.setMediaPause();
                DLog.e("recordState", "暂停");
                break;
            case 3: {
                // After the time limit the recording cannot resume; the timeout dialog is shown
                // again instead.
                if (isOverTime) {
                    onTimeOut();
                    return;
                }
                soundMeter.setMediaResume();
                DLog.e("recordState", "继续录音");
                break;
            }
        }
    }

    /**
     * Stores the clip position for onDialogInput case 2 and opens the input dialog with the
     * current title filled in.
     */
    public void recordRestName(int position) {
        indexRecord = position;
        MediaData recordData = adapter.getList().get(position);
        dialogInput.setInputText(recordData.mediaTitle);
        dialogType = 2;
        dialogInput.show();
    }

    /**
     * The deletion itself runs in onDialogHint case 3 once the user confirms, using indexRecord.
     */
    public void recordDelete(int position) {
        indexRecord = position;
        dialogType = 3;
        dialogHint.setOneSelectMode(false);
        dialogHint.setTxtMsg("提示", "删除后无法恢复", "取消", "确定删除");
        dialogHint.show();
    }

    /**
     * Uploads the clip at the position, or forwards it at once if it already has a URL; a missing
     * local file stops it with a toast.
     */
    public void recordSend(int postion) {
        MediaData mediaData = adapter.getList().get(postion);
        this.voiceBean = mediaData;
        String mediaurl = mediaData.mediaUrl;
        String mediaPath = mediaData.mediaPath;
        boolean isExist = new File(mediaPath).exists();
        if (!isExist) {
            //文件丢失
            ToastUtile.showToast("无效语音，请删除");
            return;
        }
        // An explicit send undoes an earlier cancellation, so sendEvent will act on this path
        // again.
        noSends.remove(mediaPath);
        if (!TextUtils.isEmpty(mediaurl)) {
            sendEvent(mediaData);
            ToastUtile.showToast("上传完成");
            return;
        }

        isUplaod = true;
        //上传语音
        dialogType = 6;
        //设置参数
        dialogUploadProgress.show();
        // Types "1" and "3" use the same voice request and "2" uses the knowledge request; for any
        // other type no request kind is set before doRequest.
        if ("1".equals(type)) {
            uploadingManager.setVoiceReq();
        }
        if ("2".equals(type)) {
            uploadingManager.setVoiceByKnowReq();
        }
        if ("3".equals(type)) {
            uploadingManager.setVoiceReq();
        }
        uploadingManager.setDataFile(new File(mediaPath));
        uploadingManager.doRequest(mediaPath);
    }

    @Override
    public void onDialogBack(int dialogId, int tag, String... obj) {
        switch (dialogId) {
            case DialogInput.DIALOG_TYPE:
                // Only tag 2 from the input dialog counts as confirm.
                if (tag == 2) {
                    onDialogInput();
                }
                break;
            case DialogHint.DIALOG_TYPE:
                // Leaving stops the recorder before finishing, so the unsaved recording is
                // discarded.
                if (tag == 1 && dialogType == 5) {
                    //返回
                    soundMeter.setMediaStop();
                    finish();
                    return;
                }
                if (tag == 2) {
                    onDialogHint();
                }
                // For the timeout dialog, tag 2 saves with a timestamp title (case 4 in
                // onDialogHint) and tag 3 asks for a title first.
                if (tag == 3 && dialogType == 4) {
                    //保存本地
                    onEvent(3);
                }
                break;
            case DialogUploadProgress.DAILOG_TYPE:
                // Dismissing the progress dialog is handled as cancel through case 6, since
                // dialogType is still 6 from recordSend.
                onDialogHint();
                break;
        }
    }

    private void onDialogInput() {
        switch (dialogType) {
            case 1:
                dialogInput.dismiss();
                // The path is read before stopping, because the stop call ends the recording that
                // produced this file.
                String path = soundMeter.getPath();
                soundMeter.setMediaStop();
                DLog.e("保存录音", path);
                // The title is the current time string, not text from the input field.
                String name = CommonUtils.getCurrentTimes();
                MediaData data = new MediaData();
                data.mediaTitle = name;
                data.mediaLength = recordTime;
                data.mediaPath = path;
                data.mediaType = 1;
                // Inserted at index 0 so that recordSend(0) right below uploads this new clip.
                adapter.setAddData(0, data);
                EventBus.getDefault().post(data);
                MediaDBManager.insertInTx(data);
                // The UI goes back to idle, with save and re-record greyed out and the timeout
                // flag cleared, so a new recording can start.
                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xffcccccc);
                articleRecordRestTv.setTextColor(0xffcccccc);
                articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                isOverTime = false;
                recordSend(0);
                break;
            case 2:
                // The soft keyboard is hidden before the dialog closes.
                setInputMethod(false, dialogInput.getInputEt());
                dialogInput.dismiss();
                String titlte = dialogInput.getInputText();
                MediaData recordData = adapter.getList().get(indexRecord);
                adapter.updateName(indexRecord, titlte);
                // The database row is matched by the clip's file path, not by its list position.
                MediaDBManager.updateRecordTitlte(recordData.mediaPath, titlte);
                break;
        }
    }

    private void onDialogHint() {
        switch (dialogType) {
            case 3://删除
                MediaData mediaData = adapter.getList().get(indexRecord);
                adapter.updateDelte(indexRecord);

                RefreshDataEvent event = new RefreshDataEvent();
                event.position = indexRecord;
                EventBus.getDefault().post(event);
                break;
            case 4: // 录音超时
                onClick(R.id.article_record_save_tv);
                break;
            case 5: //返回
                break;
            case 6: //上传
                // Adding the path to noSends makes sendEvent ignore this clip if the upload still
                // finishes.
                isUplaod = false;
                if (voiceBean != null) {
                    noSends.add(voiceBean.getMediaPath());
                }
                dialogUploadProgress.dismiss();
                break;
            case 7: //重录
                // The recording is stopped without saving and the UI returns to idle, as after a
                // save.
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
        // Message 3 is posted 1.5 seconds after a successful upload, while the progress dialog
        // shows completion.
        if (msg.what == 3) {
            //发送消息给ArtCompileActivity
            sendEvent(recordData);
            dialogUploadProgress.dismiss();
        }
    }

    @Override
    public void OnBack(int requestCode, Object obj, String msg, String u) {
        switch (requestCode) {
            case UploadingManager.UPLOADING_FAILED:
                dialogUploadProgress.dismiss();
                break;
            case UploadingManager.UPLOADING_SUCCEED:
                //返回语音地址
                recordData = MediaDBManager.updateRecordUrl(u, ((AttaRes) obj).attaFileUrl);
                if (isUplaod) {
                    // Only type "1" switches the progress dialog to its completed look; other
                    // types still get the delayed forward.
                    if ("1".equals(type)) {
                        dialogUploadProgress.setUploadComplete();
                    }
                    getHandler().sendEmptyMessageDelayed(3, 1500);
                }
                // The base handler always gets an empty last argument; on success msg is cleared
                // too.
                msg = "";
                break;
            case 299:
                //上传进度
                double m = NumberUtile.getStringToDouble(msg, 0);
                double n = NumberUtile.getStringToDouble(u, 0);
                DLog.e("进度", "msg:" + msg + " obj:" + obj + " other:" + u);
                dialogUploadProgress.setProgress(m / n);
                // Progress updates return early, so the base OnBack never sees them.
                return;
        }
        super.OnBack(requestCode, obj, msg, "");
    }

    /**
     * File paths whose upload the user cancelled; sendEvent skips them until recordSend is called
     * for that path again.
     */
    private ArrayList<String> noSends = new ArrayList<>();

    private void sendEvent(MediaData mediaData) {
        //如果保存有,则跳过该code进行
        String path = mediaData.getMediaPath();
        if (noSends.contains(path)) {
            return;
        }
        // Type 1 posts an event for the article editor and type 2 opens the knowledge update page;
        // other types, including "3", do nothing here.
        int it = NumberUtile.getStringToInt(type);
        switch (it) {
            case 1: { //文章
                ArtCompileEvent event = new ArtCompileEvent();
                event.recordData = mediaData;
                event.type = 2;
                event.cls = MDocArtCompileActivity.class;
                EventBus.getDefault().post(event);
                break;
            }
            case 2: {
                //知识
                DocKnowDateRes res = new DocKnowDateRes();
                res.knowUrl = mediaData.getMediaUrl();
                res.knowTitle = mediaData.getMediaTitle();
                // Playback is stopped before the knowledge page opens.
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                ActivityUtile.startActivity(KnowUpdateActivity.class, res, "2");
                break;
            }
        }
    }

    //倒计时
    private void onTimeOut() {
        // Shown both by the recorder's timeout callback and by a later tap on the state button
        // while isOverTime is set.
        dialogType = 4;
        dialogHint.setOneSelectMode(true);
        dialogHint.setMsg("抱歉已达10分钟上限，无法继续录音");
        dialogHint.setBtnHint("保存到本地");
        dialogHint.show();
    }

    @Override
    protected void onDestroy() {
        // The recorder and the adapter are released before the base class tears down the activity.
        soundMeter.onDestroy();
        adapter.onDestroy();
        super.onDestroy();
    }

    //=================================监听========================================

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onRequestPermissions(int state, int requestCode) {
            // Any state other than 0 and 3 leaves isCheck unchanged and shows nothing.
            switch (state) {
                case 0:
                    // Only state 0 marks permission as granted. State 3 asks the user to
                    // grant it manually in settings.
                    isCheck = true;
                    break;
                case 3:
                    PermissionManager.getInstance().dialogShow(1, activity, "您需要手动去授权，无此权限，无法录音");
                    break;
            }
        }

        @Override
        public void onDielogClick(boolean isCheckType) {

        }
    }

    class OnMediaRecorder implements MediaRecorderManager.OnMediaRecorderListener {

        /**
         * Eight volume images, selected by the amplitude level in onVoiceAmplitude.
         */
        int[] volumes = new int[]{
                R.mipmap.record_volume_1, R.mipmap.record_volume_2,
                R.mipmap.record_volume_3, R.mipmap.record_volume_4,
                R.mipmap.record_volume_5, R.mipmap.record_volume_6,
                R.mipmap.record_volume_7, R.mipmap.record_volume_8};

        @Override
        public void onRecorderState(int state, long maxTime) {
            // The recorder reports start (1), pause (2), resume (3) or error (-1); an error only
            // shows a toast and leaves recordState unchanged.
            switch (state) {
                case -1:
                    ToastUtile.showToast("录音发生错误");
                    break;
                case 1:
                    recordState = 2;
                    articleRecordVolumeIv.setVisibility(View.VISIBLE);
                    // The elapsed time is reset only on a fresh start, so resuming continues the
                    // count used by the 5-unit save check.
                    recordTime = 0;
                    articleRecordStateIv.setImageResource(R.mipmap.voice_start);
                    articleRecordMsgTv.setText("录音中..." + DateUtile.getTime((int) maxTime));
                    // setControl(true) is called while recording and setControl(false) while
                    // paused.
                    adapter.setControl(true);
                    break;
                case 2:
                    recordState = 3;
                    // Dark text (0xff333333) marks save and re-record as usable; grey (0xffcccccc)
                    // is used while recording or idle.
                    articleRecordSaveTv.setTextColor(0xff333333);
                    articleRecordRestTv.setTextColor(0xff333333);
                    adapter.setControl(false);
                    articleRecordStateIv.setImageResource(R.mipmap.record_state_start);
                    articleRecordMsgTv.setText("已暂停录音..." + DateUtile.getTime((int) maxTime));
                    break;
                case 3:
                    recordState = 2;
                    articleRecordSaveTv.setTextColor(0xffcccccc);
                    articleRecordRestTv.setTextColor(0xffcccccc);
                    articleRecordStateIv.setImageResource(R.mipmap.voice_start);
                    articleRecordMsgTv.setText("录音中..." + DateUtile.getTime((int) maxTime));
                    adapter.setControl(true);
                    break;
            }
        }

        @Override
        public void onRecorderTime(long maxTime, long time) {
            recordTime = (int) time;
            Spanned stringHtml;
            // The time turns red in the last 20 units; with maxTime 600, time 580 is red and 579
            // is grey.
            if (time >= maxTime - 20) {
                stringHtml = StringUtile.getHtmlColor(new String[]{"#999999", "#ff0000"}, new String[]{"录音中...", DateUtile.getTime(recordTime)});
            } else {
                stringHtml = new SpannableString("录音中..." + DateUtile.getTime(recordTime));
            }
            articleRecordMsgTv.setText(stringHtml);
        }

        @Override
        public void onVoiceAmplitude() {
            // The level is clamped to 0..7 so it always indexes volumes; a reading of 9 shows the
            // 7th image and -1 shows the 0th.
            int amp = soundMeter.getAudioAmplitude(8);
            amp = amp < 0 ? 0 : amp;
            amp = amp > 7 ? 7 : amp;
            articleRecordVolumeIv.setImageResource(volumes[amp]);
        }

        @Override
        public void onRecorderTimeOut(long maxTime, long time) {
            // Forcing the paused state (3) enables save and re-record, and isOverTime stops a
            // later tap from resuming.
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

}
