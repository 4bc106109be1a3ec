/*
 * Drives a RecyclerView editor for an article built from TEXT, IMAGE, AUDIO and VIDEO blocks kept
 * in the adapter's list. Blocks are appended through the addArtItem methods, and getDate hands
 * them back without empty text blocks. onCreateData shows the one view that matches each block's
 * type. Clicks, seek-bar drags, MediaPlayerManager state callbacks and video callbacks all share
 * indexPlay, isPlay, currentPosition, indexPlayVideo, isPlayVideo and video: starting audio stops
 * the current video, and preparing a video closes audio. onMove lets a row drag push the app bar
 * up, so setAppBar and setHeadView must be called before onAppBarMove runs, because it reads both.
 */
package dranodor.ui.adapter.article;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractEditRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.photo.ImageSelectManager;

import dranodor.R;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.view.media.PlayVideo;
import dranodor.ui.view.media.RecordSeekBar;
import dranodor.ui.view.plus.CompileView;

/**
 * Editable adapter whose rows can be long-dragged by their drag handle and deleted through the
 * hosting activity.
 */
public class MDocArtComplieAdapter extends AbstractEditRecyclerAdapter<DocArticleContentApp, MDocArtComplieAdapter.ViewHolder> {

    /**
     * 播放音频，角标和播放状态和播放进度
     */
    private int indexPlay = -1, currentPosition, indexPlayVideo = -1;

    /**
     * The PlayVideo view that is currently playing; it is set by the start callbacks and cleared
     * by stopVideo or playVideoStop.
     */
    private PlayVideo video;

    /**
     * Only MediaListener state 100 sets isPlay to true; isPlayVideo follows the video callbacks.
     */
    private boolean isPlay, isPlayVideo;
    private ImageSelectManager imageSelectManager;

    /**
     * Cast to Activity for image preview and to MDocArtCompileActivity for delete, so the adapter
     * must be created with that activity.
     */
    private Context context;

    private AppBarLayoutCustom appBar;
    /**
     * Read from the app bar's CoordinatorLayout params on the first onAppBarMove and reused after
     * that.
     */
    private AppBarLayout.Behavior appBarLayoutBehavior;
    private View headView;
    /**
     * Last state reported by AppBarChange; onAppBarMove forces it to 2 once the bar reaches its
     * limit.
     */
    private int appBarState;

    /**
     * Adds the scroll listener that stops videos scrolled out of view, and registers a
     * MediaListener on the instance returned by MediaPlayerManager.getInstance.
     */
    public MDocArtComplieAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.context = context;
        recyclerView.addOnScrollListener(new ScrollListener());
        inItSort();
        onCleanHighlight();
        MediaPlayerManager.getInstance().setOnMediaListener(new MediaListener());
    }

    public void setAppBar(AppBarLayoutCustom appBar) {
        this.appBar = appBar;
        // The listener only records the state; onAppBarState reads it on each move.
        appBar.setAppBarChangeListener(new AppBarChange());
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    /**
     * Builds a new list that skips TEXT blocks whose content is null or empty and keeps every
     * other block. For example, [TEXT "", IMAGE, TEXT "hi"] gives [IMAGE, TEXT "hi"], holding the
     * same objects.
     */
    public List<DocArticleContentApp> getDate() {
        List<DocArticleContentApp> res = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DocArticleContentApp data = list.get(i);
            String contentType = data.contentType;
            String content = data.content;
            if ("TEXT".equals(contentType) && TextUtils.isEmpty(content)) {
                continue;
            }
            res.add(data);
        }
        return res;
    }

    /**
     * Audio is stopped when the removed block is AUDIO or when any audio row is selected, and
     * video likewise. A full notifyDataSetChanged is used because click listeners and video tags
     * hold the position they were bound with.
     */
    public void onDelete(int index) {
        String contentType = list.get(index).contentType;
        if ("AUDIO".equals(contentType) || indexPlay >= 0) {
            isPlay = false;
            indexPlay = -1;
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        }
        if ("VIDEO".equals(contentType) || indexPlayVideo >= 0) {
            isPlayVideo = false;
            indexPlayVideo = -1;
            stopVideo();
        }
        list.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Stops audio when it is playing or a row is selected, but stops video only while isPlayVideo
     * is true.
     */
    public void stopPay() {
        if (isPlay || indexPlay >= 0) {
            MediaPlayerManager.getInstance().setMediaPlayerStop();
            indexPlay = -1;
        }
        if (isPlayVideo) {
            isPlayVideo = false;
            indexPlayVideo = -1;
            stopVideo();
        }
    }

    public void addArtItemText(String text) {
        addArtItem("TEXT", text, "");
    }

    /**
     * Appends one IMAGE block per attachment in list order, with the URL as content and the local
     * path as localUrl.
     */
    public void addArtItemImage(List<AttaRes> data) {
        for (AttaRes url : data) {
            addArtItem("IMAGE", url.getUrl(), url.localUrl);
        }
    }

    /**
     * The tag is the current time in milliseconds as a string, so blocks added within the same
     * millisecond, as in the image loop, share a tag.
     */
    private void addArtItem(String type, String url, String path) {
        DocArticleContentApp data = new DocArticleContentApp();
        data.contentType = type;
        data.tag = System.currentTimeMillis() + "";
        data.content = url;
        data.localUrl = path;
        addData(data);
    }

    /**
     * voiceLength becomes the seek bar maximum in seconds, the unit the bar uses, because progress
     * is multiplied by 1000 before seeking.
     */
    public void addArtItemVoice(String title, String localUrl, String content, int voiceLength) {
        DocArticleContentApp data = new DocArticleContentApp();
        data.contentType = "AUDIO";
        data.content = content;
        data.tag = System.currentTimeMillis() + "";
        data.localUrl = localUrl;
        data.voiceLength = voiceLength;
        data.title = title;
        addData(data);
    }

    /**
     * The size is stored in voiceLength; the VIDEO branch of onCreateData does not read it.
     */
    public void addArtItemVideo(String path, String url, int size) {
        DocArticleContentApp data = new DocArticleContentApp();
        data.contentType = "VIDEO";
        data.content = url;
        data.tag = System.currentTimeMillis() + "";
        data.localUrl = path;
        data.voiceLength = size;
        addData(data);
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art_complie, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(final ViewHolder holder, int position) {
        final DocArticleContentApp data = list.get(position);

        // Playback state is copied once so that every check while binding this row sees the same
        // values.
        final int playIndex = indexPlay;
        final boolean isPlayAdd = isPlay;

        final ImageView articleImageIv = holder.articleImageIv;
        final CompileView articleTextCiv = holder.articleTextCiv;
        final PlayVideo playVideo = holder.playVideo;
        final RelativeLayout articleVoiceRl = holder.articleVoiceRl;

        //不同的数据类型，显示不同的区域
        String contentType = data.contentType;
        // Each branch hides the other three views because holders are reused across block types; a
        // type outside these four leaves the views as they were last bound.
        if ("TEXT".equals(contentType)) {
            articleImageIv.setVisibility(View.GONE);
            articleVoiceRl.setVisibility(View.GONE);
            playVideo.setVisibility(View.GONE);
            articleTextCiv.setVisibility(View.VISIBLE);
            articleTextCiv.setInputTxt(14, 0xFF333333);
            articleTextCiv.setHintSize(14);
            articleTextCiv.setMaxCount(10000);
            articleTextCiv.setHintText("请输入文章内容...");
            // The listener writes edits straight into data.content, so getDate sees typed text
            // without any rebind.
            articleTextCiv.setListener(new OnArtTextChangeListener(position, data));
            articleTextCiv.setText(data.content);
        }
        if ("IMAGE".equals(contentType)) {
            articleVoiceRl.setVisibility(View.GONE);
            articleTextCiv.setVisibility(View.GONE);
            playVideo.setVisibility(View.GONE);
            articleImageIv.setVisibility(View.VISIBLE);
            articleImageIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
            ImageLoadingUtile.loading(context, data.getImage(), R.mipmap.default_image, articleImageIv);
        }
        if ("AUDIO".equals(contentType)) {
            articleTextCiv.setVisibility(View.GONE);
            articleImageIv.setVisibility(View.GONE);
            playVideo.setVisibility(View.GONE);
            articleVoiceRl.setVisibility(View.VISIBLE);

            final TextView articleVoiceTv = holder.articleVoiceTv;
            final RecordSeekBar articleVoiceSb = holder.articleVoiceSb;
            final TextView articleVoiceScheduleTv = holder.articleVoiceScheduleTv;
            final TextView articleVoiceTimeTv = holder.articleVoiceTimeTv;
            final ImageView articleVoiceIv = holder.articleVoiceIv;

            //文件名称
            articleVoiceTv.setText(data.title);
            //文件播放进度
            articleVoiceSb.setMax(data.voiceLength);
            // The listener seeks only on user moves, so the progress updates from startAnimation
            // never trigger a seek.
            articleVoiceSb.setOnSeekBarChangeListener(new SeekBarChangeListener());
            //声音播放时间
            articleVoiceTimeTv.setText(DateUtile.getTime(data.voiceLength));
            articleVoiceIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

            //显示动画效果
            if (playIndex == position && isPlayAdd) {
                startAnimation(articleVoiceScheduleTv, articleVoiceIv, articleVoiceSb);
            } else {
                stopAnimation(articleVoiceScheduleTv, articleVoiceIv, articleVoiceSb);
            }
            articleVoiceSb.setPadding(10, 0, 10, 0);
        }
        if ("VIDEO".equals(contentType)) {
            articleTextCiv.setVisibility(View.GONE);
            articleImageIv.setVisibility(View.GONE);
            articleVoiceRl.setVisibility(View.GONE);
            playVideo.setVisibility(View.VISIBLE);
            // The local file is preferred, and the remote content is used only when localUrl is
            // empty.
            String url = TextUtils.isEmpty(data.localUrl) ? data.content : data.localUrl;
            playVideo.setUrl(url);
            // playVideoPrepare parses this position string back into indexPlayVideo.
            playVideo.setTag(position + "");
            playVideo.setOnPlayVideo(new PlayVideoListener());
        }

        setOnLongDrag(holder.articleDragTv, holder);
        holder.articleDeteleTv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
    }

    /**
     * Tapping the selected audio row stops it. Tapping another row stops video, selects that row
     * and starts its audio; isPlay waits for state 100 from the player.
     */
    @Override
    public void onViewClick(View v, int position, int tag) {
        int id = v.getId();
        DocArticleContentApp contentApp = list.get(position);
        if (id == R.id.article_voice_iv) ///播放音频文件
        {
            // The listener is registered again before each toggle, so this adapter receives the
            // player's state callbacks.
            MediaPlayerManager.getInstance().setOnMediaListener(new MediaListener());
            if (position == indexPlay) {
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                indexPlay = -1;
            } else {
                //停止当前正在播放的视频
                stopVideo();
                indexPlay = position;
                MediaPlayerManager.getInstance().setDataSourcePlay(contentApp.content, contentApp.localUrl);
            }
        } else if (id == R.id.article_image_iv) //图片预览
        {
            if (imageSelectManager == null) {
                // The manager is created lazily once and reused for later previews.
                imageSelectManager = new ImageSelectManager((Activity) context);
            }
            ArrayList<String> imags = new ArrayList<>();
            imags.add(contentApp.getImage());
            imageSelectManager.previewImage(imags, 0);
        } else if (id == R.id.article_detele_tv) //删除
        {
            ((MDocArtCompileActivity) context).showDelete(position);
        }
    }

    /**
     * 设置声音动画
     */
    private void stopAnimation(TextView time, ImageView animationView, RecordSeekBar seekBar) {
        // Dragging is blocked on this bar while it is stopped and allowed while it plays. The bar
        // and the time text are reset to zero.
        seekBar.setDrag(true);
        animationView.setImageResource(R.mipmap.voice_stop);
        seekBar.setProgress(0);
        time.setText("00:00");
    }

    /**
     * 播放动画
     */
    private void startAnimation(TextView time, ImageView animationView, RecordSeekBar seekBar) {
        // Dragging is allowed while the bar plays, and the bar and time show currentPosition in
        // seconds.
        seekBar.setDrag(false);
        animationView.setImageResource(R.mipmap.voice_start);
        seekBar.setProgress(currentPosition);
        time.setText(DateUtile.getTime(currentPosition) + "");
    }

    @Override
    protected View getControlView(ViewHolder holder, int position) {
        // Returns the text row's EditText to the base class; rows of other types return their
        // hidden EditText.
        return holder.articleTextCiv.getEditText();
    }

    //视频播放的监听
    class PlayVideoListener implements PlayVideo.OnPlayVideo {

        /**
         * Audio is closed and any other video is stopped before the new index is recorded, so at
         * most the new video stays marked.
         */
        @Override
        public void playVideoPrepare(String index) {
            //停止音频播放
            MediaPlayerManager.getInstance().setMediaPlayerClose();
            indexPlay = -1;
            stopVideo();
            // The index comes from the position tag set in onCreateData.
            indexPlayVideo = NumberUtile.getStringToInt(index);
        }

        @Override
        public void playVideoStart(PlayVideo playVideo) {
            video = playVideo;
            isPlayVideo = true;
        }

        @Override
        public void playVideoStartContinue(PlayVideo playVideo) {
            video = playVideo;
            isPlayVideo = true;
        }

        @Override
        public void playVideoStop() {
            isPlayVideo = false;
            video = null;
        }
    }

    //停止播放视频
    private void stopVideo() {
        isPlayVideo = false;
        indexPlayVideo = -1;
        if (video == null) {
            return;
        }
        video.playStop();
        video = null;
    }

    //进度被拖动的监听方法
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic setProgress calls are ignored; without this check every progress tick
            // would seek the player.
            if (!fromUser) {
                return;
            }
            // The bar works in seconds and the player in milliseconds; for example, progress 12
            // seeks to 12000.
            MediaPlayerManager.getInstance().seekToPay(progress * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * 文字改变的监听
     */
    class OnArtTextChangeListener implements CompileView.OnTextChangeListener {

        /**
         * The index is stored, but onTextChange writes only through the data object.
         */
        int index;
        DocArticleContentApp articleContentApp;

        public OnArtTextChangeListener(int i, DocArticleContentApp data) {
            index = i;
            articleContentApp = data;
        }

        @Override
        public void onTextChange(String text) {
            articleContentApp.content = text;
        }
    }

    /**
     * 声音播放的监听
     */
    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        /**
         * On error, isPlay is cleared but indexPlay is kept, and all rows are rebound to show the
         * stop icon.
         */
        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        }

        @Override
        public void onPayState(MediaPlayer mediaPlayer, int state, String msg) {
            switch (state) {
                case 100: //更新状态
                {
                    isPlay = true;
                    notifyDataSetChanged();
                }
                break;
                // Clears isPlay and redraws the selected row while keeping indexPlay.
                case 101:
                {
                    isPlay = false;
                    if (indexPlay == -1) {
                        break;
                    }
                    notifyItemChanged(indexPlay);
                }
                break;
                case 102: // 播放完
                {
                    // The row is notified before indexPlay is cleared, so the finished row is the
                    // one that redraws.
                    currentPosition = 0;
                    isPlay = false;
                    if (indexPlay == -1) {
                        break;
                    }
                    notifyItemChanged(indexPlay);
                    indexPlay = -1;
                }
                break;
                case 103: //停止播放
                {
                    // Unlike state 102, indexPlay is kept after a stop.
                    currentPosition = 0;
                    isPlay = false;
                    if (indexPlay == -1) {
                        break;
                    }
                    notifyItemChanged(indexPlay);
                }
                break;
                case 104: //进度改变了
                {
                    if (indexPlay == -1) {
                        break;
                    }
                    // Converts milliseconds to whole seconds; for example, 65400 ms gives 65,
                    // which is used as the bar progress and the time text.
                    currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    notifyItemChanged(indexPlay);
                }
                break;
            }
        }

    }

    /**
     * 滚动监听去处理，视频播放问题
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Cached on the first scroll; the cast requires a LinearLayoutManager.
         */
        LinearLayoutManager linearLayoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (linearLayoutManager == null) {
                linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
            if (indexPlayVideo == -1) {
                return;
            }
            if (!isPlayVideo) {
                return;
            }
            int firstItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
            int endItemIndex = linearLayoutManager.findLastVisibleItemPosition();
            // The video keeps playing while its row is visible. For example, playing row 3 with
            // rows 5 to 9 visible stops it.
            if (indexPlayVideo >= firstItemIndex && indexPlayVideo <= endItemIndex) {
                return;
            }
            stopVideo();
        }
    }

    /**
     * One layout holds all four block views plus the delete and drag handles; onCreateData toggles
     * which view shows.
     */
    class ViewHolder extends BaseHolder {

        //文字
        CompileView articleTextCiv;
        //图片
        ImageView articleImageIv;
        //声音
        RelativeLayout articleVoiceRl;
        ImageView articleVoiceIv;
        TextView articleVoiceTv;
        RecordSeekBar articleVoiceSb;
        TextView articleVoiceScheduleTv;
        TextView articleVoiceTimeTv;
        //视频
        PlayVideo playVideo;

        TextView articleDeteleTv;
        TextView articleDragTv;

        ViewHolder(View view) {
            super(view);

            articleTextCiv = (CompileView) view.findViewById(R.id.article_text_civ);

            articleImageIv = (ImageView) view.findViewById(R.id.article_image_iv);

            articleVoiceRl = (RelativeLayout) view.findViewById(R.id.article_voice_rl);
            articleVoiceIv = (ImageView) view.findViewById(R.id.article_voice_iv);
            articleVoiceTv = (TextView) view.findViewById(R.id.article_voice_tv);
            articleVoiceSb = (RecordSeekBar) view.findViewById(R.id.article_voice_sb);
            articleVoiceScheduleTv = (TextView) view.findViewById(R.id.article_voice_schedule_tv);
            articleVoiceTimeTv = (TextView) view.findViewById(R.id.article_voice_time_tv);

            playVideo = (PlayVideo) view.findViewById(R.id.play_video);

            articleDeteleTv = (TextView) view.findViewById(R.id.article_detele_tv);
            articleDragTv = (TextView) view.findViewById(R.id.article_drag_tv);
        }
    }

    //AppBar的状态改变监听
    class AppBarChange implements AppBarLayoutCustom.AppBarChangeListener {

        @Override
        public void onStateChanged(AppBarLayout appBarLayout, int state, int offset, int range) {
            appBarState = state;
        }
    }

    /**
     * Returns true when the drag was used to move the app bar.
     */
    @Override
    protected boolean onMove(int offset) {
        boolean hand = onAppBarState(offset);
        if (hand) {
            onAppBarMove(offset);
        }
        return hand;
    }

    //AppBar状态为1或3且向上移动时才处理
    private boolean onAppBarState(int offset) {
        boolean hand = false;
        switch (appBarState) {
            case 1:
            case 3:
                if (offset > 0) {
                    hand = true;
                }
                break;
            default:
                break;
        }
        return hand;
    }

    //对应移动
    private void onAppBarMove(int offset) {
        // moveY is the current offset minus the drag, clamped at minus the header height. For
        // example, with a 300 header, a -250 offset and a drag of 80, -330 clamps to -300 and the
        // state becomes 2, which stops further moves until AppBarChange reports a new state.
        int headHeight = headView.getHeight();
        if (appBarLayoutBehavior == null) {
            appBarLayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams())
                    .getBehavior();
        }
        int moveY = appBarLayoutBehavior.getTopAndBottomOffset() - offset;
        if (moveY < -headHeight) //移动距离超过最小的值
        {
            appBarState = 2;
            moveY = -headHeight;
        }
        appBarLayoutBehavior.setTopAndBottomOffset(moveY);
    }
}
