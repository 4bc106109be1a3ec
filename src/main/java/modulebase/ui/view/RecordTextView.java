/*
 * A press-and-hold button that records a voice note into the cache directory and reports it when
 * the finger lifts. Touch events drive it: a press starts a MediaRecorderManager, moves above the
 * button flip the cancel state, and a lift or a cancelled gesture stops it. Recorder callbacks
 * meanwhile update the elapsed seconds, the loudness image and a timeout stop. isRecording makes
 * stopRecord act only once per recording.
 */
package modulebase.ui.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.library.baseui.utile.media.MediaRecorderManager;

import java.io.File;

import basemodule.R;

/**
 * Hold to talk: pressing records a voice, the volume view shows its loudness, sliding up and
 * letting go drops it, letting go keeps it (from one second on) and hands the file and its
 * seconds to OnCompleteSoundListener.
 */
public class RecordTextView extends AppCompatTextView {
    /** sliding up further than this drops the voice */
    private static final int CANCEL_DISTANCE = 150;
    private static final int VOLUME_LEVELS = 8;
    private View volumeView;
    private ImageView volumeIv;
    private TextView hintTv;
    private Activity activity;
    private MediaRecorderManager recorder;
    private OnCompleteSoundListener onCompleteSoundListener;
    private boolean isRecording;
    private boolean isCancel;
    /**
     * The length as the recorder last reported it; 0 until its first report.
     */
    private long seconds;

    public RecordTextView(Context context) {
        super(context);
        init();
    }

    public RecordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setText("按住 说话");
    }

    /**
     * volumeView: shown while recording (its record_volume_iv shows the loudness, its
     * record_hint_tv the hint).
     */
    public void setView(View volumeView, Activity activity) {
        this.volumeView = volumeView;
        this.activity = activity;
        if (volumeView != null) {
            volumeIv = (ImageView) volumeView.findViewById(R.id.record_volume_iv);
            hintTv = (TextView) volumeView.findViewById(R.id.record_hint_tv);
            volumeView.setVisibility(GONE);
        }
    }

    public void setOnCompleteSoundListener(OnCompleteSoundListener onCompleteSoundListener) {
        this.onCompleteSoundListener = onCompleteSoundListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Claiming the down event is what keeps the move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is measured from the view's top, so the finger must be more than 150 px above
                // the button to cancel; sliding back down clears it.
                setCancel(event.getY() < -CANCEL_DISTANCE);
                return true;
            case MotionEvent.ACTION_UP:
                stopRecord(isCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A gesture taken over by a parent always drops the recording.
                stopRecord(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRecord() {
        Context context = activity == null ? getContext() : activity;
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        // Each recording gets a new file named by the current milliseconds, in a voice folder
        // under the cache that is made on first use.
        String path = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        if (recorder == null) {
            recorder = new MediaRecorderManager();
            recorder.setOnRecorderListener(new OnRecorder());
        }
        recorder.setAudioOutput(path, MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB);
        // State from the previous recording is reset before the recorder starts, so its callbacks
        // never meet an old cancel flag or length.
        isCancel = false;
        seconds = 0;
        isRecording = true;
        setText("松开 结束");
        setCancel(false);
        if (volumeView != null) {
            volumeView.setVisibility(VISIBLE);
        }
        recorder.setMediaStart();
    }

    private void setCancel(boolean cancel) {
        isCancel = cancel;
        if (hintTv != null) {
            hintTv.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
        }
    }

    private void stopRecord(boolean cancel) {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        setText("按住 说话");
        if (volumeView != null) {
            volumeView.setVisibility(GONE);
        }
        recorder.setMediaStop();
        File file = new File(recorder.getPath());
        // A cancelled voice or one shorter than a second is deleted and not reported; seconds
        // stays 0 unless the recorder reported time.
        if (cancel || seconds < 1) {
            file.delete();
            return;
        }
        if (onCompleteSoundListener != null) {
            onCompleteSoundListener.onCompleteSound(file.getPath(), seconds);
        }
    }

    class OnRecorder implements MediaRecorderManager.OnMediaRecorderListener {

        @Override
        public void onRecorderState(int state, long time) {
            seconds = time;
            // State -1 ends the recording from the recorder's side: isRecording clears, so the
            // following lift returns early in stopRecord.
            if (state == -1) {
                isRecording = false;
                setText("按住 说话");
                if (volumeView != null) {
                    volumeView.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onRecorderTime(long maxTime, long cTime) {
            seconds = cTime;
        }

        @Override
        public void onVoiceAmplitude() {
            if (volumeIv != null) {
                int level = recorder.getAudioAmplitude(VOLUME_LEVELS);
                // The recorder's level becomes a drawable level out of 10000: with 8 steps, level
                // 3 gives (3 + 1) * 10000 / 8 = 5000.
                volumeIv.setImageLevel((level + 1) * 10000 / VOLUME_LEVELS);
            }
        }

        @Override
        public void onRecorderTimeOut(long maxTime, long cTime) {
            seconds = cTime;
            // Reaching the recorder's time limit stops as a lift would, keeping or dropping the
            // voice by the current cancel state.
            stopRecord(isCancel);
        }
    }

    public interface OnCompleteSoundListener {
        /**
         * path: the voice file; time: its length in seconds.
         */
        void onCompleteSound(String path, double time);
    }
}
