/*
 * Shows a list of recorded audio clips, each row with a title, a seek bar sized to the clip
 * length, a play/stop icon and rename, delete and send actions that are handed back to the
 * SupportSubmitActivity by row position. Playback goes through the shared MediaPlayerManager
 * singleton. A tap on the icon stores the row in indexPlay and asks the player to play, and the
 * registered MediaListener then sets isPlay and currentPosition from player events and refreshes
 * the list, so createView draws the playing row from those three fields. setControl locks every
 * row while it is on, and onDestroy must be called to unregister the listener from the singleton.
 */
package com.elvitec.pat.mmanager.ui.adapter.support;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.ui.activity.support.SupportSubmitActivity;
import com.elvitec.pat.mmanager.ui.view.voice.RecordSeekBar2;

import modulebase.db.bean.MediaData;
import modulebase.utile.other.DLog;

/**
 * 描述: 上传录音
 **/
public class LoadingRecordAdapter3 extends AbstractListAdapter<MediaData> {

    /**
     * Screen that receives the rename, delete and send requests, each identified by row position.
     */
    private SupportSubmitActivity activity;
    /**
     * While true, every tap is ignored and the action texts are drawn grey.
     */
    private boolean isControl;
    private ListView lv;
    /**
     * Chooses the send label and which actions are hidden; see createView.
     */
    private String type;

    public LoadingRecordAdapter3(SupportSubmitActivity activity, ListView lv, String type) {
        this.activity = activity;
        this.lv = lv;
        this.type = type;
        DLog.e("LoadingRecordAdapter", type + "");
        // The listener is kept in a field so that onDestroy can remove the same instance from the
        // process-wide player.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    public void setControl(boolean b) {
        // Returns early when the value is unchanged, so repeated calls neither stop playback nor
        // redraw.
        if (isControl == b) {
            return;
        }
        if (b) {
            // Turning the lock on stops any clip that is playing, because the tap that would stop
            // it is blocked while locked.
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        }
        isControl = b;
        notifyDataSetChanged();
    }

    public void updateName(int position, String title) {
        // position must be a valid index into the list.
        list.get(position).mediaTitle = title;
        notifyDataSetChanged();
    }

    public void updateDelte(int position) {
        list.remove(position);
        // Keeps indexPlay pointing at the same record after removal. If row 3 plays and row 1 is
        // deleted, indexPlay drops to 2. Deleting the playing row itself stops the player and
        // clears the index.
        if (position == indexPlay) {
            MediaPlayerManager.getInstance().setMediaPlayerStop();
            indexPlay = -1;
        } else if (position < indexPlay) {
            indexPlay--;
        }
        notifyDataSetChanged();
    }

    /*更新Url*/
    public void updateUrl(String mediaPath, String mediaUrl) {
        // Matches on the local path and updates only the first record that has it. mediaPath must
        // be non-null because equals is called on it, and the list is refreshed even when nothing
        // matched.
        for (int i = 0; i < list.size(); i++) {
            MediaData data = list.get(i);
            if (mediaPath.equals(data.mediaPath)) {
                data.mediaUrl = mediaUrl;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches the child views once per row view; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_record2, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Types "1" and "2" set different send labels, and type "3" hides send and rename; other
        // values keep the layout's own text.
        if ("1".equals(type)) {
            viewHolder.voiceSendTv.setText("上传到文章");
        }
        if ("2".equals(type)) {
            viewHolder.voiceSendTv.setText("发布");
        }
        if ("3".equals(type)) {
            viewHolder.voiceSendTv.setText("发布");
            viewHolder.voiceSendTv.setVisibility(View.GONE);
            viewHolder.voiceNameRestTv.setVisibility(View.GONE);
        }

        MediaData data = list.get(position);//每一条记录的信息
        viewHolder.articleVoiceTv.setText(data.mediaTitle);//音频名称
        viewHolder.articleVoiceSb.setPadding(10, 0, 10, 0);
        // Both the length and the progress are in whole seconds, which matches currentPosition as
        // the listener derives it from milliseconds.
        int total = data.mediaLength;//音频长度
        viewHolder.articleVoiceSb.setMax(total);
        viewHolder.articleVoiceSb.setOnSeekBarChangeListener(new SeekBarChangeListener());
        viewHolder.articleVoiceTimeTv.setText(DateUtile.getTime(total));
        // A row is drawn as playing only when it is the selected one and the player has reported
        // key 100, so between the tap and that event the row still shows the stopped state.
        if (indexPlay == position && isPlay) { //正在播放的音频
            startAnimation(viewHolder.articleVoiceScheduleTv, viewHolder.articleVoiceIv, viewHolder.articleVoiceSb);
        } else { //没有播放的音频
            stopAnimation(viewHolder.articleVoiceScheduleTv, viewHolder.articleVoiceIv, viewHolder.articleVoiceSb);
        }
        viewHolder.articleVoiceIv.setOnClickListener(new Click(position));
        int size = list.size();
        // Only the last row shows the spacer: with 4 records, only position 3 gives position + 1
        // == size.
        viewHolder.spacingView.setVisibility((position + 1) == size ? View.VISIBLE : View.GONE);

        /*控件状态*/
        int colorUp = isControl ? 0xff999999 : 0xffE94746;
        viewHolder.voiceDeleteTv.setTextColor(colorUp);
        int colorDow = isControl ? 0xff999999 : 0xff333333;
        viewHolder.voiceNameRestTv.setTextColor(colorDow);
        viewHolder.voiceSendTv.setTextColor(colorDow);
        viewHolder.voiceNameRestTv.setOnClickListener(new Click(position));
        viewHolder.voiceDeleteTv.setOnClickListener(new Click(position));
        viewHolder.voiceSendTv.setOnClickListener(new Click(position));
        return convertView;
    }

    /**
     * Index of the selected clip, or -1 when none is selected; updateDelte and the listener keep
     * it in step with the list.
     */
    private int indexPlay = -1;//播放的角标
    /**
     * Set only by player events, never by taps.
     */
    private boolean isPlay;//播放

    @Override
    protected void onViewClick(int position, int viewId) {
        // The locked state swallows every tap, including play and stop.
        if (isControl) {
            return;
        }
        if (viewId == R.id.article_voice_iv) {
            // Tapping the selected row stops playback. Tapping any other row selects it and passes
            // both the url and the local path to the player.
            if (position == indexPlay) { //停止播放
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                indexPlay = -1;
            } else { //播放新的音频
                MediaData data = list.get(position);
                indexPlay = position;
                MediaPlayerManager.getInstance().setDataSourcePlay(data.mediaUrl, data.mediaPath);
            }
        } else if (viewId == R.id.voice_name_rest_tv) {
            activity.recordRestName(position);
        } else if (viewId == R.id.voice_delete_tv) {
            activity.recordDelete(position);//删除音频
        } else if (viewId == R.id.voice_send_tv) {
            activity.recordSend(position);
        }
    }

    /*动画停止状态 */
    private void stopAnimation(TextView textView, ImageView iconView, RecordSeekBar2 seekBar) {
        // Idle rows reset to zero progress and 00:00, whatever point playback last reached.
        seekBar.setDrag(true);//拖动
        iconView.setImageResource(R.mipmap.voice_stop);
        seekBar.setProgress(0);
        textView.setText("00:00");
    }

    /*动画开始状态*/
    private void startAnimation(TextView textView, ImageView iconView, RecordSeekBar2 seekBar) {
        seekBar.setDrag(false);//不拖动
        iconView.setImageResource(R.mipmap.voice_start);
        // setProgress here fires onProgressChanged with fromUser false, which the listener
        // ignores, so redraws never cause a seek.
        seekBar.setProgress(currentPosition);
        textView.setText(String.valueOf(DateUtile.getTime(currentPosition)));
    }

    /*进度条的拖动*/
    private int currentPosition;

    /**
     * A new listener is created on each bind; every one writes the shared currentPosition and
     * drives the same player.
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) { //用户拖动
                return;
            }
            // Progress counts whole seconds, so dragging to 65 seeks the player to 65000.
            currentPosition = progress;
            MediaPlayerManager.getInstance().seekToPay(progress * 1000);//取整秒
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The same instance passed to setAddOnMediaListener, which is needed to unregister it.
     */
    private MediaListener mediaListener;

    /**
     * The screen calls this when it closes, so the shared player lets go of this list.
     */
    public void onDestroy() {
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // An error clears only isPlay. indexPlay stays set, so the row shows stopped, but
            // another tap on it takes the stop branch.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }

        @Override
        public void onPayState(MediaPlayer mp, int key, String msg) {
            // Key 100 marks the selected row as playing and 101 only clears isPlay. 102 also
            // clears the progress and the selection, while 103 clears the progress and isPlay but
            // keeps the selection.
            switch (key) {
                case 100: //音频准备完毕，可以播放
                    isPlay = true;
                    notifyDataSetChanged();
                    break;
                case 101:
                    isPlay = false;
                    notifyDataSetChanged();
                    break;
                case 102://播放完毕/销毁
                    currentPosition = 0;
                    isPlay = false;
                    indexPlay = -1;
                    notifyDataSetChanged();
                    break;
                case 103:
                    currentPosition = 0;
                    isPlay = false;
                    notifyDataSetChanged();
                    break;
                case 104: //音频当前播放的时间
                    // The player reports milliseconds, and integer division keeps whole seconds,
                    // so 65432 becomes 65 to match the seek bar's scale.
                    int playPosition = mp.getCurrentPosition();
                    //播放时的进度
                    currentPosition = playPosition / 1000;
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Holds the row's child views so that binding a recycled row skips findViewById.
     */
    class ViewHolder {
        RelativeLayout articleVoiceRl;
        ImageView articleVoiceIv;
        TextView articleVoiceTv;
        RecordSeekBar2 articleVoiceSb;
        TextView articleVoiceScheduleTv;
        TextView articleVoiceTimeTv;
        TextView voiceDeleteTv;
        TextView voiceNameRestTv;
        TextView voiceSendTv;
        View spacingView;

        ViewHolder(View view) {
            articleVoiceRl = (RelativeLayout) view.findViewById(R.id.article_voice_rl);
            articleVoiceIv = (ImageView) view.findViewById(R.id.article_voice_iv);
            articleVoiceTv = (TextView) view.findViewById(R.id.article_voice_tv);
            articleVoiceSb = (RecordSeekBar2) view.findViewById(R.id.article_voice_sb);
            articleVoiceScheduleTv = (TextView) view.findViewById(R.id.article_voice_schedule_tv);
            articleVoiceTimeTv = (TextView) view.findViewById(R.id.article_voice_time_tv);
            voiceDeleteTv = (TextView) view.findViewById(R.id.voice_delete_tv);
            voiceNameRestTv = (TextView) view.findViewById(R.id.voice_name_rest_tv);
            voiceSendTv = (TextView) view.findViewById(R.id.voice_send_tv);
            spacingView = view.findViewById(R.id.spacing_view);
        }
    }
}
