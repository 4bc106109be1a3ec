/*
 * Drives one MediaRecorder at a time, either for voice to a file or for video from a surface, and
 * reports to one listener. Every start first stops and releases any recorder in use. onRecording
 * then sets state 1, notes the clock and starts two main-thread ticks: a per-second timer that
 * ends the recording at maxTime, and a 200 ms loudness tick. Recorded time is the milliseconds of
 * earlier segments plus the time since the last start or resume, so paused spans never count.
 * setAudioOutput or setVideoOutput must run before the matching start, since they only store what
 * the start reads.
 */
package com.library.baseui.utile.media;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.File;

/**
 * Records voice to a file (start, pause, resume, stop, at most maxTime seconds) and, through the
 * shared instance, video from a camera surface. The listener hears the state (1 started, 2
 * paused, 3 resumed, 0 stopped, -1 failed), the seconds each second, the loudness five times a
 * second and the end of the allowed time.
 */
public class MediaRecorderManager {
    private static final String TAG = "MediaRecorderManager";
    private static MediaRecorderManager instance;
    private MediaRecorder recorder;
    private OnMediaRecorderListener onRecorderListener;
    /**
     * When true, log writes each state change and failure to Logcat under TAG; otherwise nothing
     * is logged.
     */
    private boolean isBug;
    /**
     * Output file of the next start; voice and video share it, so getPath gives whichever setter
     * ran last.
     */
    private String path;
    /**
     * MediaRecorder.OutputFormat and AudioEncoder constants, read only by setMediaStart.
     */
    private int outputFormat;
    private int audioEncoder;
    /** seconds a voice may last */
    private long maxTime = 600;
    /** 0 stopped, 1 recording, 2 paused */
    private int state;
    /** milliseconds recorded before the last start or resume */
    private long recordedMs;
    /**
     * SystemClock.elapsedRealtime at the last start or resume; this clock keeps counting in deep
     * sleep and ignores changes to the wall clock.
     */
    private long resumedAt;
    private int videoWidth;
    private int videoHeight;
    /**
     * Degrees passed to setOrientationHint by startVideo; 0 until setPreviewRotate runs.
     */
    private int orientationHint;
    /**
     * Bound to the main looper, so the ticks and the listener calls they make run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeTick = new Runnable() {
        @Override
        public void run() {
            // A pause, stop or time-out ends this chain, because the tick does not post itself
            // again once state is not 1.
            if (state != 1) {
                return;
            }
            long seconds = getRecordSeconds();
            // With maxTime 600, the tick that sees 600 seconds stops the recorder instead of
            // posting another tick.
            if (seconds >= maxTime) {
                onTimeOut(seconds);
                return;
            }
            if (onRecorderListener != null) {
                onRecorderListener.onRecorderTime(maxTime, seconds);
            }
            handler.postDelayed(this, 1000);
        }
    };
    private final Runnable amplitudeTick = new Runnable() {
        @Override
        public void run() {
            if (state != 1) {
                return;
            }
            if (onRecorderListener != null) {
                onRecorderListener.onVoiceAmplitude();
            }
            // Reposts every 200 ms, five times a second, while recording.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * The recorder of camera videos.
     */
    public static MediaRecorderManager getInstance() {
        if (instance == null) {
            instance = new MediaRecorderManager();
        }
        return instance;
    }

    public void setOnRecorderListener(OnMediaRecorderListener onRecorderListener) {
        this.onRecorderListener = onRecorderListener;
    }

    /**
     * true writes what happens to the log.
     */
    public void setIsBug(boolean isBug) {
        this.isBug = isBug;
    }

    /**
     * The next voice goes to path, in the MediaRecorder output format and audio encoder given.
     */
    public void setAudioOutput(String path, int outputFormat, int audioEncoder) {
        this.path = path;
        this.outputFormat = outputFormat;
        this.audioEncoder = audioEncoder;
    }

    public String getPath() {
        return path;
    }

    public void setMediaStart() {
        // Stopping first lets a new voice replace one still recording; the listener hears 0 for
        // the old one before the new start.
        setMediaStop();
        try {
            // Creates missing parent folders, since the recorder cannot open a file in a folder
            // that does not exist.
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            recorder = new MediaRecorder();
            // MediaRecorder needs the source before the output format, and the format before the
            // encoder and file; otherwise it throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any failure in set-up, prepare or start releases the half-built recorder, leaves
            // state 0 and reports -1.
            log("start failed " + e);
            release();
            onState(-1);
            return;
        }
        // Reset only after a successful start, so the new voice counts from zero.
        recordedMs = 0;
        onRecording(1);
    }

    public void setMediaPause() {
        // MediaRecorder.pause and resume exist only from API 24 (Android 7.0); on older versions
        // these calls do nothing, and only stop ends the voice.
        if (state != 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {
            recorder.pause();
        } catch (Exception e) {
            log("pause failed " + e);
            // A failed pause reports -1 but leaves state 1, so the timer keeps running.
            onState(-1);
            return;
        }
        // The segment since the last resume is added before state leaves 1, so getRecordSeconds
        // stops adding running time while paused.
        recordedMs += SystemClock.elapsedRealtime() - resumedAt;
        state = 2;
        removeTicks();
        onState(2);
    }

    public void setMediaResume() {
        if (state != 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {
            recorder.resume();
        } catch (Exception e) {
            log("resume failed " + e);
            onState(-1);
            return;
        }
        // onRecording notes a new resumedAt, so the paused span is not counted; the listener hears
        // 3.
        onRecording(3);
    }

    /**
     * Ends the recording; the file at getPath() is then complete.
     */
    public void setMediaStop() {
        removeTicks();
        if (recorder == null) {
            return;
        }
        // Only a running segment is added here; a paused one was already added by setMediaPause.
        // This runs before release sets state 0, so the seconds sent with state 0 are complete.
        if (state == 1) {
            recordedMs += SystemClock.elapsedRealtime() - resumedAt;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            // A failing stop is only logged; the recorder is still released and the listener still
            // hears 0.
            log("stop failed " + e);
        }
        release();
        onState(0);
    }

    /**
     * The loudness now, from 0 to levels - 1.
     */
    public int getAudioAmplitude(int levels) {
        // Paused or stopped gives 0.
        if (recorder == null || state != 1) {
            return 0;
        }
        int amplitude;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
        // Avoids log10 of 0 or 1, which would give negative infinity or 0 dB.
        if (amplitude <= 1) {
            return 0;
        }
        // 20 * log10(32767) is about 90 dB
        double db = 20 * Math.log10(amplitude);
        // Example with levels 7: amplitude 1000 is 60 dB, and 60 / 90 * 7 = 4.67 gives level 4;
        // amplitude 32767 is about 90.3 dB, giving 7.02, which is clamped to 6.
        int level = (int) (db / 90 * levels);
        return Math.max(0, Math.min(levels - 1, level));
    }

    public void onDestroy() {
        setMediaStop();
        // Cleared after the stop, so the listener still hears state 0 first.
        onRecorderListener = null;
    }

    /**
     * The next video goes to path at width x height.
     */
    public void setVideoOutput(String path, int width, int height) {
        // Overwrites the voice path as well.
        this.path = path;
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * Turns the video so it plays upright: the display's rotation (Surface.ROTATION_*) against the
     * sensor's orientation in degrees, mirrored for the front camera.
     */
    public void setPreviewRotate(boolean isCameraBack, int displayRotation, Integer sensorOrientation) {
        // With no sensor orientation, 90 degrees is assumed.
        int sensor = sensorOrientation == null ? 90 : sensorOrientation;
        int degrees;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // A back camera with sensor 90 and ROTATION_90 gives (90 - 90 + 360) % 360 = 0; a front
        // camera with sensor 270 and ROTATION_90 gives (270 + 90) % 360 = 0. Adding 360 keeps the
        // back-camera result non-negative.
        if (isCameraBack) {
            orientationHint = (sensor - degrees + 360) % 360;
        } else {
            orientationHint = (sensor + degrees) % 360;
        }
    }

    /**
     * 0 starts recording the video set by setVideoOutput; 4 stops it.
     */
    public void setMediaWork(int work) {
        // Any other value is ignored.
        switch (work) {
            case 0:
                startVideo();
                break;
            case 4:
                setMediaStop();
                break;
            default:
                break;
        }
    }

    /**
     * The surface the camera draws the video into, while a video records.
     */
    public Surface getSurfaceView() {
        // The surface exists only after startVideo has prepared the recorder; before that, or
        // after a stop, this gives null.
        return recorder == null ? null : recorder.getSurface();
    }

    private void startVideo() {
        // As in setMediaStart, any recording in progress is ended first.
        setMediaStop();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(path);
            // 10,000,000 bits per second at 30 frames per second: H.264 video with AAC sound in an
            // MPEG-4 file.
            recorder.setVideoEncodingBitRate(10000000);
            recorder.setVideoFrameRate(30);
            recorder.setVideoSize(videoWidth, videoHeight);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(orientationHint);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            log("video start failed " + e);
            release();
            onState(-1);
            return;
        }
        recordedMs = 0;
        onRecording(1);
    }

    /**
     * State is set to 1 and resumedAt noted before onState, so the seconds sent with 1 or 3 cover
     * the earlier segments alone.
     */
    private void onRecording(int newState) {
        state = 1;
        resumedAt = SystemClock.elapsedRealtime();
        onState(newState);
        // Removing first keeps a single chain of each tick after repeated starts or resumes.
        removeTicks();
        handler.postDelayed(timeTick, 1000);
        handler.postDelayed(amplitudeTick, 200);
    }

    /**
     * Example: 4500 ms before the last resume plus 2300 ms since gives 6800 ms, reported as 6;
     * partial seconds are dropped.
     */
    private long getRecordSeconds() {
        long ms = recordedMs;
        if (state == 1) {
            ms += SystemClock.elapsedRealtime() - resumedAt;
        }
        return ms / 1000;
    }

    private void onTimeOut(long seconds) {
        removeTicks();
        // Stores the whole seconds, so later reads after release match the reported time.
        recordedMs = seconds * 1000;
        try {
            recorder.stop();
        } catch (Exception e) {
            log("stop failed " + e);
        }
        release();
        // At the limit the listener hears only this call, not onRecorderState.
        if (onRecorderListener != null) {
            onRecorderListener.onRecorderTimeOut(maxTime, seconds);
        }
    }

    private void removeTicks() {
        handler.removeCallbacks(timeTick);
        handler.removeCallbacks(amplitudeTick);
    }

    /**
     * Sets state 0 whether or not a recorder existed, which stops both ticks at their next run.
     */
    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        state = 0;
    }

    private void onState(int newState) {
        log("state " + newState);
        if (onRecorderListener == null) {
            return;
        }
        // Each state goes out with the seconds recorded so far.
        onRecorderListener.onRecorderState(newState, getRecordSeconds());
    }

    private void log(String msg) {
        if (isBug) {
            Log.d(TAG, msg);
        }
    }

    public interface OnMediaRecorderListener {
        /**
         * state: 1 started, 2 paused, 3 resumed, 0 stopped, -1 failed; time: seconds recorded.
         */
        void onRecorderState(int state, long time);

        /**
         * Called each second while recording, with the limit and the whole seconds so far.
         */
        void onRecorderTime(long maxTime, long cTime);

        /**
         * Called five times a second while recording; getAudioAmplitude gives the level.
         */
        void onVoiceAmplitude();

        /**
         * Called once, after the recorder has been stopped and released at maxTime.
         */
        void onRecorderTimeOut(long maxTime, long cTime);
    }
}
