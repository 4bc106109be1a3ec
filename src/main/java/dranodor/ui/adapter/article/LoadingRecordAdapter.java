/*
 * Shows a list of recorded audio items, each row with a play button, a seek bar, the duration and
 * rename, delete and send buttons, and plays at most one item at a time through the shared
 * MediaPlayerManager. indexPlay marks the selected row, while isPlay and currentPosition are
 * written by the player callbacks in MediaListener and drive how each row is drawn on the next
 * refresh. Dragging a seek bar seeks the shared player in whole seconds. In control mode playback
 * stops and all clicks are ignored; otherwise rename, delete and send go to LoadingVoiceActivity.
 * The screen must call onDestroy to unregister the player listener.
 */
package dranodor.ui.adapter.article;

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

import modulebase.db.bean.MediaData;
import modulebase.utile.other.DLog;

import dranodor.R;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.view.media.RecordSeekBar;

/**
 * 类描述：录音
 */
public class LoadingRecordAdapter extends AbstractListAdapter<MediaData> {

    /**
     * When true the list is in edit mode: onViewClick returns at once and the button texts switch
     * to the edit colours.
     */
    private boolean isControl;
    /**
     * Position in list of the row chosen for playback, or -1 when no row is chosen.
     */
    private int indexPlay = -1;
    private LoadingVoiceActivity activity;
    private ListView lv;
    /**
     * Only "1" and "2" change the send button label; any other value keeps the layout's own text.
     */
    private String type;

    public LoadingRecordAdapter(LoadingVoiceActivity activity, ListView lv, String type) {
        this.activity = activity;
        this.lv = lv;
        this.type = type;
        DLog.e("LoadingRecordAdapter", type + "");
        // Playback state comes back from the shared MediaPlayerManager singleton, and this
        // listener keeps isPlay, currentPosition and indexPlay in sync with it.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    public void setControl(boolean isControl) {
        // Returning early on an unchanged value avoids stopping the player and redrawing. Entering
        // control mode stops playback, but leaving it does not restart anything.
        if (this.isControl == isControl) return;
        if (isControl) MediaPlayerManager.getInstance().setMediaPlayerStop();
        this.isControl = isControl;
        notifyDataSetChanged();
    }

    /**
     * Renames the entry in place; index must be a valid list position.
     */
    public void updateName(int index, String name) {
        MediaData data = list.get(index);
        data.mediaTitle = name;
        notifyDataSetChanged();
    }

    /**
     * Keeps indexPlay on the same item after removal: if row 3 is playing and row 1 is deleted,
     * indexPlay becomes 2. Deleting the playing row stops the player and clears the selection, and
     * deleting a later row leaves it as is.
     */
    public void updateDelte(int index) {
        list.remove(index);
        if (index == indexPlay) {
            MediaPlayerManager.getInstance().setMediaPlayerStop();
            indexPlay = -1;
        } else if (index < indexPlay) {
            indexPlay--;
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the url only on the first item whose mediaPath equals path. The list is redrawn even
     * when nothing matched.
     */
    public void updateUrl(String path, String url) {
        MediaData data;
        for (int i = 0; i < list.size(); i++) {
            data = list.get(i);
            if (path.equals(data.mediaPath)) {
                data.mediaUrl = url;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so every view below is reset on each bind to avoid keeping the state
        // of an earlier item.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 上传到文章或发布
        if ("1".equals(type)) holder.voiceSendTv.setText("上传到文章");
        if ("2".equals(type)) holder.voiceSendTv.setText("发布");
        MediaData data = list.get(position);
        // 标题
        holder.articleVoiceTv.setText(data.mediaTitle);
        holder.articleVoiceSb.setPadding(10, 0, 10, 0);
        int time = data.mediaLength;
        holder.articleVoiceSb.setMax(data.mediaLength);
        // The bar's max is mediaLength and its progress is seconds (see currentPosition), so
        // mediaLength is compared in seconds.
        holder.articleVoiceSb.setOnSeekBarChangeListener(new SeekBarChangeListener());
        holder.articleVoiceTimeTv.setText(DateUtile.getTime(time));
        // Only the selected row while the player is running shows live progress. Every other row
        // is reset to zero progress and the stop icon.
        if (indexPlay == position && isPlay)
            startAnimation(holder.articleVoiceScheduleTv, holder.articleVoiceIv, holder.articleVoiceSb);
        else
            stopAnimation(holder.articleVoiceScheduleTv, holder.articleVoiceIv, holder.articleVoiceSb);
        // 点击事件
        holder.articleVoiceIv.setOnClickListener(new Click(position));
        int line;
        // The spacing view shows only under the last row.
        if (position + 1 == list.size()) line = View.VISIBLE;
        else line = View.GONE;
        holder.spacingView.setVisibility(line);
        int deleteColor;// 删除按钮字体颜色
        int textColor;// 按钮字体颜色
        // In edit mode the delete button and the other buttons share the colour 0xFF999999;
        // otherwise delete uses 0xFFE94746 and the others use 0xFF333333.
        if (isControl) deleteColor = 0xFF999999;
        else deleteColor = 0xFFE94746;
        holder.voiceDeleteTv.setTextColor(deleteColor);
        if (isControl) textColor = 0xFF999999;
        else textColor = 0xFF333333;
        holder.voiceNameRestTv.setTextColor(textColor);
        holder.voiceSendTv.setTextColor(textColor);
        holder.voiceNameRestTv.setOnClickListener(new Click(position));
        holder.voiceDeleteTv.setOnClickListener(new Click(position));
        holder.voiceSendTv.setOnClickListener(new Click(position));
        return convertView;
    }

    @Override
    protected void onViewClick(int position, int id) {
        // Edit mode blocks every action, including play and stop.
        if (isControl) return;// 编辑状态
        if (id == R.id.article_voice_iv) {
            // Tapping the selected row again stops it and clears the selection. Tapping any other
            // row selects it and starts that item, passing both its url and its local path to the
            // player.
            if (position == indexPlay) {
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                indexPlay = -1;
            } else {
                MediaData data = list.get(position);
                indexPlay = position;
                MediaPlayerManager.getInstance().setDataSourcePlay(data.mediaUrl, data.mediaPath);
            }
        } else if (id == R.id.voice_name_rest_tv) {
            activity.recordRestName(position);
        } else if (id == R.id.voice_delete_tv) {
            activity.recordDelete(position);
        } else if (id == R.id.voice_send_tv) {
            activity.recordSend(position);
        }

    }

    /**
     * 停止动画
     */
    private void stopAnimation(TextView scheduleTv, ImageView voiceStatusIv, RecordSeekBar seekBar) {
        // A stopped row shows an empty bar and "00:00" whatever the item's length.
        seekBar.setDrag(true);
        voiceStatusIv.setImageResource(R.mipmap.voice_stop);
        seekBar.setProgress(0);
        scheduleTv.setText("00:00");
    }

    /**
     * 指定开始动画
     */
    private void startAnimation(TextView scheduleTv, ImageView voiceStatusIv, RecordSeekBar seekBar) {
        seekBar.setDrag(false);
        voiceStatusIv.setImageResource(R.mipmap.voice_start);
        // currentPosition holds whole seconds. Setting it here reaches onProgressChanged with
        // fromUser false, so it does not seek again.
        seekBar.setProgress(currentPosition);
        scheduleTv.setText(DateUtile.getTime(currentPosition) + "");
    }

    /**
     * isPlay and currentPosition describe the single player shared by all rows. They are written
     * only by the listeners below.
     */
    private boolean isPlay;
    private int currentPosition;

    /**
     * 视频音频监听器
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
        public void onPayState(MediaPlayer mediaPlayer, int state, String msg) {
            // Codes 100 and 101 only toggle isPlay. Code 102 clears the position, isPlay and the
            // selected row. Code 103 clears the position and isPlay but keeps indexPlay, so the
            // same row stays selected. Code 104 refreshes the position. Codes not listed are
            // ignored.
            switch (state) {
                case 100:
                    isPlay = true;
                    notifyDataSetChanged();
                    break;
                case 101:
                    isPlay = false;
                    notifyDataSetChanged();
                    break;
                case 102:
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
                // The player reports milliseconds and integer division truncates, for example
                // 65400 ms becomes 65 s, which matches the seconds scale of the seek bar.
                case 104:
                    // 播放进度（秒）
                    currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Only isPlay is cleared. indexPlay and currentPosition are left unchanged.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

        }
    }

    /**
     * seekBar 拖动监听器
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The bar works in seconds and the player in milliseconds, so dragging to 30 calls
            // seekToPay(30000). Storing the value in currentPosition makes the next redraw show
            // the dragged spot before the player reports again.
            if (!fromUser) return;
            currentPosition = progress;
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
     * Holds the row's views so findViewById runs once for each inflated row and not on every bind.
     */
    class ViewHolder {
        RelativeLayout articleVoiceRl;
        ImageView articleVoiceIv;
        TextView articleVoiceTv;
        RecordSeekBar articleVoiceSb;
        TextView articleVoiceScheduleTv;
        TextView articleVoiceTimeTv;
        TextView voiceDeleteTv;// 删除
        TextView voiceNameRestTv;// 重命名
        TextView voiceSendTv;// 上传
        View spacingView;// 间距

        ViewHolder(View view) {
            articleVoiceRl = (RelativeLayout) view.findViewById(R.id.article_voice_rl);
            articleVoiceIv = (ImageView) view.findViewById(R.id.article_voice_iv);
            articleVoiceTv = (TextView) view.findViewById(R.id.article_voice_tv);
            articleVoiceSb = (RecordSeekBar) view.findViewById(R.id.article_voice_sb);
            articleVoiceScheduleTv = (TextView) view.findViewById(R.id.article_voice_schedule_tv);
            articleVoiceTimeTv = (TextView) view.findViewById(R.id.article_voice_time_tv);
            voiceDeleteTv = (TextView) view.findViewById(R.id.voice_delete_tv);
            voiceNameRestTv = (TextView) view.findViewById(R.id.voice_name_rest_tv);
            voiceSendTv = (TextView) view.findViewById(R.id.voice_send_tv);
            spacingView = view.findViewById(R.id.spacing_view);
        }
    }
}
