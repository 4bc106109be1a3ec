/*
 * A video view that stacks a TextureView, a cover image, a loading spinner and a play button, and
 * drives a MediaPlayer from taps. Tapping the play button resumes an existing player, or creates
 * one that renders into a Surface over the TextureView and prepares asynchronously. onPrepared
 * starts playback and a once-a-second handler that updates the spinner and the cover. Tapping
 * elsewhere on the view pauses. Completion, playStop or destruction of the texture release the
 * player and the surface and show the cover and the play button again.
 */
package dranodor.ui.view.media;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;

import modulebase.utile.other.DLog;

import dranodor.R;

/**
 * 播放视频
 */
public class PlayVideo extends RelativeLayout {
    private TextureView textureView;
    private ImageView videoCrustIv;
    private ImageView videoPlayIv;
    private MediaPlayer player;
    private String path;
    private ProgressBar progressBar;
    private OnPlayVideo onPlayVideo;
    private String tag;
    private Surface surface;
    /**
     * Set true only in onPrepared and reset for each new player, so playPause ignores taps while
     * the player is still preparing.
     */
    private boolean prepared;

    private String T="PlayVideo";

    /*播放方式 1:适应屏幕 2:填充模式*/
    private int payMode=2;

    public PlayVideo(Context ctx){
        super(ctx);
        init(ctx);
    }

    public PlayVideo(Context ctx, AttributeSet attrs){
        super(ctx,attrs);
        init(ctx);
    }

    public PlayVideo(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    public void init(Context ctx){
        /*视频*/
        textureView=new TextureView(ctx);
        LayoutParams textureParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(textureParams);
        textureView.setSurfaceTextureListener(new Call());

        /*背景*/
        LayoutParams crustParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        crustParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoCrustIv=new ImageView(ctx);
        videoCrustIv.setScaleType(ImageView.ScaleType.FIT_XY);
        videoCrustIv.setLayoutParams(crustParams);
        videoCrustIv.setImageResource(R.mipmap.video_back);

        /*进度*/
        LayoutParams progressParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar=new ProgressBar(ctx);
        progressBar.setLayoutParams(progressParams);
        progressBar.setVisibility(GONE);

        /*播放按钮*/
        LayoutParams playParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        playParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoPlayIv =new ImageView(ctx);
        videoPlayIv.setLayoutParams(playParams);
        videoPlayIv.setImageResource(R.mipmap.video_stop);
        videoPlayIv.setOnClickListener(new ClickListener());

        /*加入布局*/
        addView(textureView);
        addView(videoCrustIv);
        addView(progressBar);
        addView(videoPlayIv);
        /*布局监听点击暂停*/
        setOnClickListener(new ClickListener());
    }

    /*设置播放地址*/
    public void setUrl(String url){
        // Both setters only store the path and the scaling mode (2 fills, 1 fits). Because
        // playStart resumes any existing player, a new path takes effect only after playStop has
        // released the current one.
        payMode=2;
        this.path=url;
    }

    public void setUrlCenter(String path){
        payMode=1;
        DLog.e("设置播放地址","url："+path);
        this.path=path;
    }

    public void setTag(String tag){
        this.tag=tag;
    }
    /**
     * Returns the string stored by setTag(String) rather than View's object tag; it is also the
     * value passed to playVideoPrepare.
     */
    @Override
    public String getTag(){
        return tag;
    }

    /*播放视频*/
     private void playStart() {
        // TextUtils.isEmpty covers both null and "", and in either case the play button stays
        // visible.
        if(TextUtils.isEmpty(path)){
            DLog.e("--------","无播放地址");
            return;
        }

        /*续播*/
        if(playContinue()){
            return;
        }

        /*重新播放*/
        try {
            // Each new player gets a fresh handler, because playStop stops the previous one and
            // sets it to null.
            playProgressHander=new PlayProgressHander();
            player = new MediaPlayer();
            prepared=false;
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    DLog.e(T,"onPrepared");
                    prepared=true;
                    mp.start();
                    // Progress polling starts only after preparation, because handleMessage
                    // queries the player's position and duration.
                    playProgressHander.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    DLog.e(T,"onCompletion");
                    // Completion runs the full stop, so the next play tap builds a new player from
                    // path instead of resuming.
                    playStop();
                }
            });

            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener(){
                public void onVideoSizeChanged(MediaPlayer mp,int width,int height){
                    videoHeight=mp.getVideoHeight();
                    videoWidth=mp.getVideoWidth();
                    //根据mode设置显示模式并更新textureView
                    updateTextureViewSize(payMode);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener(){
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    // Returning false makes MediaPlayer call the completion listener next, which
                    // stops and releases the player.
                    return false;
                }
            });

            // 设置播放的视频源
            player.setDataSource(path);
            progressBar.setVisibility(VISIBLE);
            // 设置显示视频显示在textureView上
            surface=new Surface(textureView.getSurfaceTexture());
            player.setSurface(surface);
            // prepareAsync returns at once; onPrepared fires later and starts playback.
            player.prepareAsync();
            videoPlayIv.setVisibility(GONE);
            if(onPlayVideo!=null){
                onPlayVideo.playVideoStart(this);
            }

            DLog.e(T,"path:"+path);
        } catch (IOException e) {
            e.printStackTrace();
            DLog.e(T,e.getMessage());
            // setDataSource is the only call that throws IOException here, so the spinner and the
            // button have not been switched yet. Releasing and nulling the player makes the next
            // tap start over.
            player.release();
            player=null;
        }

    }

    private int videoWidth;
    private int videoHeight;

    /**
     * Any mode other than 1 or 2 leaves the texture transform unchanged.
     */
    private void updateTextureViewSize(int videoMode){
        switch(videoMode){
            case 1://适应屏幕
                updateTextureViewSizeCenter();
                break;
            case 2://填充模式
                updateTextureCenterCropFill();
                break;
        }
    }

    /**
     * Undoes the texture's default stretch to the view, centres the video at its pixel size, then
     * scales about the view centre by the larger ratio so the video covers the view and the
     * overflow is cropped. For a 1920x1080 video in a 1080x1920 view, sx=0.5625 and sy≈1.778, so
     * the video is scaled by 1.778 to about 3413x1920, filling the height and cropping the sides.
     */
    private void updateTextureCenterCropFill() {
        // 计算与比率
        float sx = (float) getWidth() / videoWidth;
        float sy = (float) getHeight() / videoHeight;
        Matrix matrix = new Matrix();// 创建矩阵
        // 计算最大比率
        float scale = Math.max(sx, sy);
        // 移动画布到中心
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        matrix.preScale((float) videoWidth / getWidth(), (float) videoHeight / getHeight());
        matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);// 最大的比率进行拉伸
        textureView.setTransform(matrix);// 显示的矩阵
        textureView.postInvalidate();// 重新绘制
    }

    /**
     * Same steps as the fill mode but scales by the smaller ratio, so the whole video fits inside
     * the view. The same 1920x1080 video in a 1080x1920 view scales by 0.5625 to 1080x607.5,
     * leaving bands above and below.
     */
    private void updateTextureViewSizeCenter() {
        float sx = (float) getWidth() / videoWidth;
        float sy = (float) getHeight() / videoHeight;
        Matrix matrix = new Matrix();
        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - videoWidth) /2 , (getHeight() - videoHeight) /2);
        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());
        //第3步,等比例放大或缩小,直到视频区的一边或和控件一致
        if(sx >= sy){
            matrix.postScale(sy, sy, getWidth() /2, getHeight() /2);
        }else{
            matrix.postScale(sx, sx, getWidth() /2, getHeight() /2);
        }
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }

     /**
      * Pausing also stops the progress polling, so the spinner is hidden here instead of being
      * left in the last polled state.
      */
     private void playPause(){
        if(player!=null&&prepared){
            playProgressHander.stop();
            player.pause();
            progressBar.setVisibility(GONE);
            videoPlayIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Any non-null player counts as resumable. It restarts playback and polling, shows the spinner
     * and returns true so that playStart does not create a second player.
     */
    private boolean playContinue(){
        if(player==null){
            return false;
        }
        player.start();
        videoPlayIv.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        playProgressHander.start();
        if(onPlayVideo!=null){
            onPlayVideo.playVideoStartContinue(this);
        }
        return true;
    }

    /**
     * The handler is stopped before the player is released, because its handleMessage reads the
     * player's state. The surface is released after the player that renders into it.
     */
    public void playStop(){
        if(player==null){
            return;
        }
        if(playProgressHander!=null){
            playProgressHander.stop();
            playProgressHander=null;
        }
        player.stop();
        player.release();
        player=null;
        if(surface!=null){
            surface.release();
            surface=null;
        }
        if(onPlayVideo!=null){
            onPlayVideo.playVideoStop();
        }
        videoCrustIv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        videoPlayIv.setVisibility(VISIBLE);
    }


    public void setVideoImage(String url){
    }


    public void setOnPlayVideo(OnPlayVideo onPlayVideo){
        this.onPlayVideo=onPlayVideo;
    }


    /**
     * Only destruction of the texture acts: playback stops whenever the TextureView's surface goes
     * away, for instance when the view leaves the window.
     */
    class Call implements TextureView.SurfaceTextureListener{
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets TextureView release the SurfaceTexture itself.
            playStop();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * One listener class handles both the play button and the whole view. A tap on an ImageView
     * notifies playVideoPrepare with the tag and then starts or resumes playback, and a tap on the
     * view itself pauses.
     */
    class ClickListener implements OnClickListener{
        @Override
        public void onClick(View v) {
            if(v instanceof ImageView){
                if(onPlayVideo!=null){
                    onPlayVideo.playVideoPrepare(tag);
                }
                playStart();
            }

            /*暂停*/
            if(v instanceof RelativeLayout){
                playPause();
            }

        }
    }

    private PlayProgressHander playProgressHander;
    /**
     * Polls the player every second with message 1. currentTime keeps the position from the
     * previous tick, so the spinner shows while the position has not moved (3000 then 3000 ms
     * shows it) and hides once it advances. The first tick past zero hides the cover.
     */
    class PlayProgressHander extends Handler {
        private int currentTime;
        PlayProgressHander(){

        }

        public void start(){
            sendEmptyMessageDelayed(1,1000);
        }

        public void stop(){
            removeMessages(1);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean isPlaying=player.isPlaying();
            int duration= player.getDuration();
            int currentPostion=player.getCurrentPosition();
            int visb=currentPostion==currentTime?VISIBLE:GONE;
            progressBar.setVisibility(visb);
            if(currentPostion>0){
                videoCrustIv.setVisibility(GONE);
            }

            currentTime=currentPostion;
            // Each tick queues the next one, so polling continues until stop removes the pending
            // message.
            sendEmptyMessageDelayed(1,1000);
        }
    }

    /**
     * playVideoPrepare runs on every play-button tap before playback. playVideoStart runs when a
     * new player starts preparing, playVideoStartContinue runs on resume, and playVideoStop runs
     * after the player is released.
     */
    public interface OnPlayVideo{
        void playVideoPrepare(String tag);
        void playVideoStart(PlayVideo playVideo);
        void playVideoStartContinue(PlayVideo playVideo);
        void playVideoStop();
    }


}
