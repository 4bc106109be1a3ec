package com.library.baseui.utile.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The one player of voice messages and audio in the app. Listeners hear its states through
 * onPayState: 100 playing, 101 paused, 102 played to the end, 103 stopped or could not load,
 * 104 a tick each second while playing.
 */
public class MediaPlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
    private static final int STATE_PLAY = 100;
    private static final int STATE_PAUSE = 101;
    private static final int STATE_COMPLETE = 102;
    private static final int STATE_STOP = 103;
    private static final int STATE_PROGRESS = 104;
    private static MediaPlayerManager instance;
    private MediaPlayer mediaPlayer;
    /** a source is set (loading or loaded) */
    private boolean loaded;
    private boolean prepared;
    private OnMediaPlayerListener onMediaListener;
    private final List<OnMediaPlayerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            onPayState(STATE_PROGRESS, "");
            handler.postDelayed(this, 1000);
        }
    };

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }
        return instance;
    }

    /**
     * The listener of one screen; it replaces the one set before. Listeners added through
     * setAddOnMediaListener keep hearing.
     */
    public void setOnMediaListener(OnMediaPlayerListener onMediaListener) {
        this.onMediaListener = onMediaListener;
    }

    /**
     * One more listener; a listener already added is not added twice.
     */
    public void setAddOnMediaListener(OnMediaPlayerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Takes off a listener added through setAddOnMediaListener, when its screen closes.
     */
    public void removeOnMediaListener(OnMediaPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stops what plays and plays the local file when it exists, else the url.
     */
    public void setDataSourcePlay(String url, String localPath) {
        setMediaPlayerStop();
        String source = !TextUtils.isEmpty(localPath) && new File(localPath).exists() ? localPath : url;
        if (TextUtils.isEmpty(source)) {
            onPayState(STATE_STOP, "没有可以播放的声音");
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }
        try {
            mediaPlayer.setDataSource(source);
            loaded = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.reset();
            loaded = false;
            onPayState(STATE_STOP, "播放失败");
        }
    }

    /**
     * Goes on after a pause.
     */
    public void setMediaPlayerStart() {
        if (mediaPlayer == null || !prepared || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        onPlaying();
    }

    public void setMediaPlayerPause() {
        if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        handler.removeCallbacks(progressTick);
        onPayState(STATE_PAUSE, "");
    }

    /**
     * Stops what is loaded or playing; the listeners hear 103.
     */
    public void setMediaPlayerStop() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer == null || !loaded) {
            return;
        }
        mediaPlayer.reset();
        loaded = false;
        prepared = false;
        onPayState(STATE_STOP, "");
    }

    /**
     * Stops and lets the player go.
     */
    public void setMediaPlayerClose() {
        setMediaPlayerStop();
        onDestroy();
    }

    /**
     * Jumps to the position in milliseconds.
     */
    public void seekToPay(int position) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.seekTo(position);
    }

    public void onDestroy() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        loaded = false;
        prepared = false;
    }

    private void onPlaying() {
        onPayState(STATE_PLAY, "");
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, 1000);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        onPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTick);
        onPayState(STATE_COMPLETE, "");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressTick);
        mp.reset();
        loaded = false;
        prepared = false;
        for (OnMediaPlayerListener listener : getListeners()) {
            listener.onError(mp, what, extra);
        }
        onPayState(STATE_STOP, "播放失败");
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (OnMediaPlayerListener listener : getListeners()) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        for (OnMediaPlayerListener listener : getListeners()) {
            listener.onVideoSizeChanged(mp, width, height);
        }
    }

    private void onPayState(int state, String msg) {
        for (OnMediaPlayerListener listener : getListeners()) {
            listener.onPayState(mediaPlayer, state, msg);
        }
    }

    private List<OnMediaPlayerListener> getListeners() {
        List<OnMediaPlayerListener> all = new ArrayList<>(listeners);
        if (onMediaListener != null && !all.contains(onMediaListener)) {
            all.add(onMediaListener);
        }
        return all;
    }

    public interface OnMediaPlayerListener {
        /**
         * state: 100 playing, 101 paused, 102 played to the end, 103 stopped or failed (msg
         * says why), 104 a second went by.
         */
        void onPayState(MediaPlayer mediaPlayer, int state, String msg);

        void onError(MediaPlayer mediaPlayer, int what, int extra);

        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);

        void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height);
    }
}
