/*
 * Lists recorded audio items in a ListView and plays them one at a time through the shared
 * MediaPlayerManager singleton. The constructor registers a MediaListener with that manager. The
 * player's state callbacks update isPlay, indexPlay and currentPosition and then redraw the whole
 * list, and onDestroy unregisters the listener. createView draws each row from those fields: only
 * the row at indexPlay shows progress while isPlay is true, and every other row is reset. Rename,
 * delete and send taps go to LoadingVoiceActivity2, while control mode blocks all taps and greys
 * the action labels.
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
import com.elvitec.pat.mmanager.ui.activity.support.LoadingVoiceActivity2;
import com.elvitec.pat.mmanager.ui.view.voice.RecordSeekBar2;

import modulebase.db.bean.MediaData;
import modulebase.utile.other.DLog;

public class LoadingRecordAdapter2 extends AbstractListAdapter<MediaData> {

    private LoadingVoiceActivity2 activity;
    private String type;
    /**
     * When true, rows are locked: clicks are ignored and the labels are drawn grey.
     */
    private boolean isControl;
    private boolean isPlay;
    /**
     * Playback position in whole seconds, shared by all rows but shown only on the playing row.
     */
    private int currentPosition;
    /**
     * List index of the item being played, or -1 when none is.
     */
    private int indexPlay = -1;
    private ListView lv;

    public LoadingRecordAdapter2(LoadingVoiceActivity2 activity, ListView lv, String type) {
        this.activity = activity;
        this.lv = lv;
        this.type = type;
        DLog.e("LoadingRecordAdapter", type + "");
        // The listener reference is kept so that onDestroy removes the same object.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    /**
     * A repeated call with the same value returns without redrawing; entering control mode also
     * stops playback.
     */
    public void setControl(boolean control) {
        if (isControl == control) {
            return;
        }
        if (control) {
            MediaPlayerManager.getInstance().setMediaPlayerStop();
        }
        isControl = control;
        this.notifyDataSetChanged();
    }

    /**
     * position must be a valid index into list.
     */
    public void updateName(int position, String name) {
        list.get(position).mediaTitle = name;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps indexPlay on the same item after removal. Deleting the playing row stops playback, and
     * deleting an earlier row shifts the index down. Example: playing index 3, delete 1 gives 2,
     * while deleting 5 leaves 3.
     */
    public void updateDelte(int position) {
        if (position == indexPlay) {
            MediaPlayerManager.getInstance().setMediaPlayerStop();
            indexPlay = -1;
        } else if (position < indexPlay) {
            indexPlay--;
        }
        list.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Only the first item whose mediaPath matches is updated; mediaPath is the receiver of equals,
     * so it must not be null.
     */
    public void updateUrl(String mediaPath, String mediaUrl) {
        for (int i = 0; i < list.size(); i++) {
            MediaData data = list.get(i);
            if (mediaPath.equals(data.mediaPath)) {
                data.mediaUrl = mediaUrl;
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    protected View createView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates only when no recycled view is given; otherwise it reuses the holder stored in
        // the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading_record2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // type sets the send label, and "3" also hides the send and rename labels.
        if ("1".equals(type)) {
            holder.voiceSendTv.setText("上传到文章");
        }

        if ("2".equals(type)) {
            holder.voiceSendTv.setText("发布");
        }

        if ("3".equals(type)) {
            holder.voiceSendTv.setText("发布");
            holder.voiceSendTv.setVisibility(View.GONE);
            holder.voiceNameRestTv.setVisibility(View.GONE);

        }

        MediaData data = list.get(i);
        holder.articleVoiceTv.setText(data.mediaTitle);
        holder.articleVoiceSb.setPadding(10, 0, 10, 0);

        int mediaLength = data.mediaLength;
        // The bar's maximum is the item length, and its progress uses the same whole-second unit
        // as currentPosition and seekToPay.
        holder.articleVoiceSb.setMax(data.mediaLength);
        holder.articleVoiceSb.setOnSeekBarChangeListener(new SeekBarChangeListener());
        holder.articleVoiceTimeTv.setText(DateUtile.getTime(mediaLength));

        // Both checks are needed: after a pause, isPlay is false, so the row at indexPlay is drawn
        // reset even though it is still selected.
        if (indexPlay == i && isPlay) {
            startAnimation(holder.articleVoiceScheduleTv, holder.articleVoiceIv, holder.articleVoiceSb);
        } else {
            stopAnimation(holder.articleVoiceScheduleTv, holder.articleVoiceIv, holder.articleVoiceSb);
        }
        holder.articleVoiceIv.setOnClickListener(new Click(i));

        // The spacing view shows only under the last row.
        int visibility = i + 1 == list.size() ? View.VISIBLE : View.GONE;
        holder.spacingView.setVisibility(visibility);

        // In control mode all three labels are grey; otherwise delete is red, and rename and send
        // are dark.
        int deleteColor = isControl ? 0xff999999 : 0xffe94746;
        holder.voiceDeleteTv.setTextColor(deleteColor);
        int nameColor = isControl ? 0xff999999 : 0xff333333;
        holder.voiceNameRestTv.setTextColor(nameColor);
        holder.voiceSendTv.setTextColor(nameColor);

        holder.voiceNameRestTv.setOnClickListener(new Click(i));
        holder.voiceDeleteTv.setOnClickListener(new Click(i));
        holder.voiceSendTv.setOnClickListener(new Click(i));

        return convertView;
    }

    @Override
    protected void onViewClick(int p, int id) {
        // Control mode swallows every click.
        if (isControl) {
            return;
        }
        if (id == R.id.article_voice_iv) {
            // Tapping the playing row's button stops playback and clears indexPlay. Tapping any
            // other row starts that item, passing both its url and its local path to the manager.
            if (p == indexPlay) {
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                indexPlay = -1;
                return;
            }
            MediaData data = list.get(p);
            indexPlay = p;
            MediaPlayerManager.getInstance().setDataSourcePlay(data.mediaUrl, data.mediaPath);
            return;
        }
        if (id == R.id.voice_name_rest_tv) {
            activity.recordRestName(p);
            return;
        }
        if (id == R.id.voice_delete_tv) {
            activity.recordDelete(p);
            return;
        }
        if (id == R.id.voice_send_tv) {
            activity.recordSend(p);
        }
    }

    /**
     * Idle look: seek bar draggable, stop icon, zero progress and a zero time text.
     */
    private void stopAnimation(TextView articleVoiceScheduleTv, ImageView articleVoiceIv, RecordSeekBar2
            articleVoiceSb) {
        articleVoiceSb.setDrag(true);
        articleVoiceIv.setImageResource(R.mipmap.voice_stop);
        articleVoiceSb.setProgress(0);
        articleVoiceScheduleTv.setText("00:00");
    }

    /**
     * Playing look: dragging off, with progress and time text taken from currentPosition.
     */
    private void startAnimation(TextView articleVoiceScheduleTv, ImageView articleVoiceIv, RecordSeekBar2
            articleVoiceSb) {
        articleVoiceSb.setDrag(false);
        articleVoiceIv.setImageResource(R.mipmap.voice_start);
        articleVoiceSb.setProgress(currentPosition);
        articleVoiceScheduleTv.setText(String.valueOf(DateUtile.getTime(currentPosition)));
    }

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

        ViewHolder(View itemView) {
            this.articleVoiceRl = (RelativeLayout) itemView.findViewById(R.id.article_voice_rl);
            this.articleVoiceIv = (ImageView) itemView.findViewById(R.id.article_voice_iv);
            this.articleVoiceTv = (TextView) itemView.findViewById(R.id.article_voice_tv);
            this.articleVoiceSb = (RecordSeekBar2) itemView.findViewById(R.id.article_voice_sb);
            this.articleVoiceScheduleTv = (TextView) itemView.findViewById(R.id.article_voice_schedule_tv);
            this.articleVoiceTimeTv = (TextView) itemView.findViewById(R.id.article_voice_time_tv);
            this.voiceDeleteTv = (TextView) itemView.findViewById(R.id.voice_delete_tv);
            this.voiceNameRestTv = (TextView) itemView.findViewById(R.id.voice_name_rest_tv);
            this.voiceSendTv = (TextView) itemView.findViewById(R.id.voice_send_tv);
            this.spacingView = itemView.findViewById(R.id.spacing_view);
        }
    }

    private MediaListener mediaListener;

    /**
     * The screen calls this when it closes, so the shared player lets go of this list.
     */
    public void onDestroy() {
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onPayState(MediaPlayer mediaPlayer, int state, String message) {
            // state codes 100..104 reported by MediaPlayerManager
            switch (state) {
                case 100:
                    isPlay = true;
                    LoadingRecordAdapter2.this.notifyDataSetChanged();
                    break;
                case 101:
                    isPlay = false;
                    LoadingRecordAdapter2.this.notifyDataSetChanged();
                    break;
                // Each code only changes the fields shown and redraws; 102 also clears indexPlay
                // so no row counts as playing, while 103 keeps it.
                case 102:
                    currentPosition = 0;
                    isPlay = false;
                    indexPlay = -1;
                    LoadingRecordAdapter2.this.notifyDataSetChanged();
                    break;
                case 103:
                    currentPosition = 0;
                    isPlay = false;
                    LoadingRecordAdapter2.this.notifyDataSetChanged();
                    break;
                case 104:
                    // MediaPlayer.getCurrentPosition is in milliseconds, so the division gives
                    // whole seconds; for example, 65400 becomes 65, matching the bar's unit.
                    currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    LoadingRecordAdapter2.this.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int i, int i1) {
            // Only isPlay is cleared, so the row is redrawn reset while indexPlay and
            // currentPosition keep their values.
            isPlay = false;
            LoadingRecordAdapter2.this.notifyDataSetChanged();
        }
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only user drags cause a seek. Progress set by code in startAnimation reports
            // fromUser as false and is ignored, so redraws don't seek the player.
            if (!b) {
                return;
            }
            currentPosition = i;
            // Converts the bar's seconds back to milliseconds for the player.
            MediaPlayerManager.getInstance().seekToPay(i * 1000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}
