/*
 * Renders a consultation chat as a list of ConsultMessageDTO items. Each item wraps a
 * ConsultMessage and the sender's patient or doctor profile. Outgoing messages are built by
 * getSendMsg with a sendId taken from their reply time, and their outcome is reported later by
 * sendId through setMsgSendState or setUploadImageFailed. createView draws the patient or doctor
 * half of a row by replierType, then the content view for the message type, a time header and the
 * doctor-side send status. Voice playback goes through the shared MediaPlayerManager: a tap sets
 * indexPlay, and the MediaListener registered in the constructor sets isPlay from player states
 * and refreshes so the matching row animates. onDestroy removes that listener. Resend and image
 * preview are handed to the OnClickAdapter callback.
 */
package brirolin.ui.adapter.service;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.service.ConsultMessageDTO;

import modulebase.net.res.pat.UserPat;
import modulebase.net.res.user.Doc;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

/**
 * 聊天列表
 */
public class BriroLinHelperAdapter extends AbstractListAdapter<ConsultMessageDTO> {
    private Context context;
    /**
     * Set only by MediaListener. Together with indexPlay, it decides which voice row shows the
     * running animation.
     */
    private boolean isPlay; //正在播放
    /**
     * The list position of the voice message selected for playback, or -1 for none. It is a
     * position, so it is shifted whenever rows are inserted before it.
     */
    private int indexPlay = -1;//正在播放声音index
    private ImageView playVoiceIv;

    public BriroLinHelperAdapter(Context context) {
        this.context = context;
        // The listener stays registered with the singleton player until onDestroy removes it.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }


    /**
     * Inserts a batch at index, for example older history at 0, and shifts the playing position to
     * keep it on the same message. With indexPlay 3 and 10 rows inserted at 0, indexPlay becomes
     * 13. With indexPlay at -1, it is never shifted, because the check requires indexPlay >= index
     * and index is 0 or more. A null batch changes nothing and triggers no refresh.
     */
    public void setAddData(int index, List<ConsultMessageDTO> beanList) {
        if (beanList == null) {
            return;
        }
        list.addAll(index, beanList);
        if (indexPlay >= index) {
            indexPlay += beanList.size();
        }
        notifyDataSetChanged();
    }

    //构建待发送的消息
    public ConsultMessage getSendMsg(String msgType, String msg, int audioDuration) {
        // The message is only built here. Adding it to the list and sending it are left to the
        // caller.
        ConsultMessage consultMessage = new ConsultMessage();

        //文字消息
        if ("TEXT".equals(msgType)) {
            consultMessage.replyContent = msg;
        }
        //文章消息
        if ("ARTICLE".equals(msgType)) {
            consultMessage.replyContent = msg;
        }
        //图片消息
        if ("PIC".equals(msgType)) {
            // Pictures and audio start with only a local file path. replyContent is filled later
            // by setMsgSendState when a send succeeds.
            consultMessage.localityPath = msg;
        }

        //语音消息
        if ("AUDIO".equals(msgType)) {
            consultMessage.localityPath = msg;
            consultMessage.duration = String.valueOf(audioDuration);
        }
        // Types other than TEXT, ARTICLE, PIC and AUDIO get no content, only these common fields.
        consultMessage.replyContentType = msgType;
        consultMessage.replierType = "DOC";
        consultMessage.msgLevel = "USER";
        consultMessage.replyTime = new Date();
        // A sendType of 1 shows the row as sending until setMsgSendState or setUploadImageFailed
        // changes it.
        consultMessage.sendType = 1;
        // The sendId is the reply time in milliseconds as a decimal string. It is the key that
        // later status updates use to find this message.
        consultMessage.sendId = String.valueOf(consultMessage.replyTime.getTime());
        return consultMessage;
    }

    //图片上传失败
    public void setUploadImageFailed(String sendId) {
        // An unknown sendId changes nothing and triggers no refresh.
        ConsultMessage bean = getBean(sendId);
        if (bean == null) {
            return;
        }
        bean.is7NError = true;
        // A sendType of 2 makes createView show the failure text, which can be tapped to resend.
        bean.sendType = 2;
        notifyDataSetChanged();
    }

    public void setMsgSendState(String sendId, int sendState, String netImage) {
        if (list.size() == 0) {
            return;
        }

        // Scans from the end, since outgoing messages are the newest, and updates only the first
        // match. sendId must be non-null. The refresh below runs even when nothing matched.
        for (int i = list.size() - 1; i >= 0; i--) {
            ConsultMessage chatBean = list.get(i).consultMessage;
            if (sendId.equals(chatBean.sendId)) {
                //更新发送状态
                chatBean.sendType = sendState;
                // A successful send (0) overwrites replyContent with netImage whatever the message
                // type, so the caller passes the uploaded address for pictures.
                if (sendState == 0) {
                    chatBean.replyContent = netImage;
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * sendId is compared against each message's sendId and must be non-null.
     */
    public ConsultMessage getBean(String sendId) {
        ConsultMessage bean = null;
        // Returns the newest message whose sendId matches, or null when none does.
        for (int i = list.size() - 1; i >= 0; i--) {
            bean = list.get(i).consultMessage;
            if (sendId.equals(bean.sendId)) {
                return bean;
            }
        }
        return null;
    }


    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder is stored as the tag. A recycled row reuses its
        // stored holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brirolin_item_helper_chat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every optional part is hidden first, because a recycled row may still show the parts of
        // a different message.
        holder.chatTimeTv.setVisibility(View.GONE);
        holder.docView.setVisibility(View.GONE);
        holder.patView.setVisibility(View.GONE);

        ConsultMessageDTO consultMessageDTO = list.get(position);
        ConsultMessage consultMessage = consultMessageDTO.consultMessage;
        // Any replierType other than PAT, including null, is drawn as a doctor message.
        boolean isPat = "PAT".equals(consultMessage.replierType);
        if (isPat) {//病人消息
            holder.patView.setVisibility(View.VISIBLE);
            // The bubble container starts hidden. getMsgView and getVoiceView show it again when
            // the type needs it.
            holder.itemPatMsgLl.setVisibility(View.GONE);

            holder.setPat();

            UserPat userPat = consultMessageDTO.userPat;
            // With no patient profile, no avatar is loaded, so the image view keeps whatever it
            // last showed.
            if (userPat != null) {
                int portrait = DefaultData.getPatPortrait(userPat.patGender);
                ImageLoadingUtile.loadingCircle(context, userPat.patAvatar, portrait, holder.itemPatIv);
            }
        } else {
            //医生消息
            Doc userDocVo = consultMessageDTO.userDocVo;

            holder.docView.setVisibility(View.VISIBLE);
            holder.itemDocMsgLl.setVisibility(View.GONE);

            holder.setDoc();

            // Doctor-side rows need a non-null userDocVo, because its name is read without a
            // check.
            holder.itemDocNameTv.setText(userDocVo.docName);

            //客服头像
            ImageLoadingUtile.loadingCircle(context, userDocVo.docAvatar, R.mipmap.hos_helper, holder.itemDocIv);
        }

        //消息内容
        String msgType = consultMessage.replyContentType;//replyContentType
        String msg = consultMessage.replyContent;//replyContent
        //文字消息
        if ("TEXT".equals(msgType)) {
            TextView msgView = holder.getMsgView(isPat);
            msgView.setText(msg);
            msgView.setVisibility(View.VISIBLE);
            // Only text bubbles get the long-press copy handler.
            msgView.setOnLongClickListener(new OnClick(position));
        }

        //图片消息
        if ("PIC".equals(msgType)) {
            //图片未上传绝对路径
            ImageView picView = holder.getPicView(isPat);
            String localIamge = msg;
            if (!TextUtils.isEmpty(consultMessage.localityPath)) {//有本地路径时优先使用本地路径
                // Before upload replyContent is empty, so the local file is shown, e.g. a
                // just-taken photo. After a successful send the local path still takes priority
                // while it is set.
                localIamge = consultMessage.localityPath;
            }
            ImageLoadingUtile.loading(context, localIamge, R.mipmap.default_image, picView);
            picView.setVisibility(View.VISIBLE);
            picView.setOnClickListener(new OnClick(position));
        }


        if ("AUDIO".equals(msgType)) {//语音消息
            ImageView voiceView = holder.getVoiceView(isPat);
            voiceView.setVisibility(View.VISIBLE);
            voiceView.setOnClickListener(new OnClick(position, voiceView));
            // The animation runs only while the player reports playing and this row is the
            // selected one. Any other voice row gets the static icon, which also resets recycled
            // rows.
            if (isPlay && indexPlay == position) {
                // Doctor rows pass true and use the right-facing resources, patient rows the
                // left-facing ones.
                statrtAnimation(!isPat, voiceView);
            } else {
                stopAnimation(!isPat, voiceView);
            }
        }
        //聊天时间
        setTime(holder.chatTimeTv, position);

        //0-发送成功，1-发送中，2-发送失败
        int sendType = consultMessage.sendType;
        // The status views belong to the doctor half. Values other than 0, 1 and 2 leave them as
        // the recycled row had them.
        switch (sendType) {
            case 0://发送成功
                holder.docProgressRl.setVisibility(View.GONE);
                break;
            case 1://发送中...
                holder.docSendPb.setVisibility(View.VISIBLE);
                holder.docSendFailTv.setVisibility(View.GONE);
                holder.docProgressRl.setVisibility(View.VISIBLE);
                break;
            case 2://发送失败
                holder.docSendPb.setVisibility(View.GONE);
                holder.docSendFailTv.setVisibility(View.VISIBLE);
                holder.docProgressRl.setVisibility(View.VISIBLE);
                // The failure text gets a handler bound to this position, so the tap resends this
                // message.
                holder.docSendFailTv.setOnClickListener(new OnClick(position));
                break;
        }

        return convertView;
    }

    /**
     * A time header is shown unless the previous message is at most five minutes older. If the
     * previous is at 10:00:00, a message at 10:04:59 has a gap of 299000 ms, which is at most
     * 300000, so its header is hidden. At 10:05:01 the header shows. The first row, and any row
     * after one without a time, shows its time when it has one.
     */
    private void setTime(TextView chatTimeTv, int position) {
        Date date = list.get(position).consultMessage.replyTime;
        if (date == null) {
            chatTimeTv.setVisibility(View.GONE);
            return;
        }
        Date lastDate = null;
        if (position > 0) {
            lastDate = list.get(position - 1).consultMessage.replyTime;
        }
        boolean isHide = lastDate != null && date.getTime() - lastDate.getTime() <= 1000 * 60 * 5;

        if (isHide) {//隐藏时间
            chatTimeTv.setVisibility(View.GONE);
        } else {
            chatTimeTv.setText(DateUtile.getTime(date));
            chatTimeTv.setVisibility(View.VISIBLE);
        }

    }

    //停止动画
    private void stopAnimation(boolean isHei, ImageView voiceView) {
        // Shows the last frame as a still image in place of the animation.
        int resId = isHei ? R.mipmap.play_voice_right_3 : R.mipmap.play_voice_left_3;
        voiceView.setImageResource(resId);
    }

    //开始动画
    private void statrtAnimation(boolean isHei, ImageView voiceView) {
        int resId = isHei ? R.drawable.play_voice_right : R.drawable.play_voice_left;
        voiceView.setImageResource(resId);
        // The play_voice drawables must be AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) voiceView.getDrawable();
        drawable.start();
    }


    //item每项的点击效果
    class OnClick implements View.OnClickListener, View.OnLongClickListener {
        private int index;
        private ImageView iv;

        public OnClick(int index) {
            this.index = index;
        }

        public OnClick(int index, ImageView iv) {
            this.index = index;
            this.iv = iv;
        }

        @Override
        public void onClick(View v) {
            ConsultMessage consultMessage = list.get(index).consultMessage;
            int id = v.getId();
            // The message is marked as sending again before the callback runs, so the refresh
            // shows the progress bar. onClickAdapter must be set before failures can be tapped.
            if (id == R.id.doc_send_fail_tv) {//重新发送
                consultMessage.sendType = 1;
                onClickAdapter.onMsgAgainSend(consultMessage);
                notifyDataSetChanged();
            } else if (id == R.id.item_pat_pic_iv || id == R.id.item_doc_pic_iv) {
                ArrayList<String> listIamge = new ArrayList<>();
                // The local path is previewed when set, otherwise replyContent.
                listIamge.add(!TextUtils.isEmpty(consultMessage.localityPath) ? consultMessage.localityPath : consultMessage.replyContent);
                onClickAdapter.onShowImage(listIamge);
            } else if (id == R.id.item_doc_voice_tv || id == R.id.item_pat_voice_tv) {//播放语音
                // Playback always stops first, so a tap on the already selected row only stops it.
                // That tap also clears indexPlay, so the next tap on that row plays it again.
                MediaPlayerManager.getInstance().setMediaPlayerStop();
                if (indexPlay == index) {
                    indexPlay = -1;
                    return;
                }

                // The selection is recorded before playback starts. The animation appears only
                // once the player reports state 100.
                indexPlay = index;//开始播放

                // Both the remote replyContent and the local path are handed to the player, which
                // chooses the source.
                MediaPlayerManager.getInstance().setDataSourcePlay(consultMessage.replyContent, consultMessage.localityPath);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            // Only text bubbles copy. The text is trimmed first, and whitespace-only content
            // copies nothing.
            if (id == R.id.item_pat_msg_tv || id == R.id.item_doc_msg_tv) {
                ConsultMessageDTO messageDTO = list.get(index);
                String longClickContent = messageDTO.consultMessage.replyContent;
                longClickContent = longClickContent.trim();
                //longClickContent不能为空
                if (TextUtils.isEmpty(longClickContent)) {
                    return false;
                }

                //复制到剪贴板
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(longClickContent);
                ToastUtile.showToast("已经复制到剪贴板");
            }
            // Returns false in every case, so the long press is not reported as consumed.
            return false;
        }
    }


    /**
     * One row layout holds both a doctor half and a patient half. Each bind shows just one of
     * them.
     */
    private class ViewHolder {
        private View view;
        private TextView chatTimeTv;

        private View docView;
        private View patView;

        private ImageView itemDocIv;
        private TextView itemDocNameTv;
        private View itemDocMsgLl;
        private TextView itemDocMsgTv;
        private ImageView itemDocVoiceTv;
        private ImageView itemDocPicIv;

        private View itemPatMsgLl;
        private TextView itemPatMsgTv;
        private ImageView itemPatVoiceTv;
        private ImageView itemPatPicIv;
        private ImageView itemPatIv;
        private View docProgressRl;
        private View docSendPb;
        private View docSendFailTv;

        private ViewHolder(View view) {
            this.view = view;
            chatTimeTv = (TextView) findViewById(R.id.chat_time_tv);


            docView = findViewById(R.id.chat_doc_il);
            patView = findViewById(R.id.chat_pat_il);
            itemDocIv = (ImageView) findViewById(R.id.item_doc_iv);
            itemDocNameTv = (TextView) findViewById(R.id.item_doc_name_tv);
            itemDocMsgLl = findViewById(R.id.item_doc_msg_ll);
            itemDocMsgTv = (TextView) findViewById(R.id.item_doc_msg_tv);
            itemDocVoiceTv = (ImageView) findViewById(R.id.item_doc_voice_tv);
            itemDocPicIv = (ImageView) findViewById(R.id.item_doc_pic_iv);

            itemPatMsgLl = findViewById(R.id.item_pat_msg_ll);
            itemPatMsgTv = (TextView) findViewById(R.id.item_pat_msg_tv);
            itemPatVoiceTv = (ImageView) findViewById(R.id.item_pat_voice_tv);
            itemPatPicIv = (ImageView) findViewById(R.id.item_pat_pic_iv);
            itemPatIv = (ImageView) findViewById(R.id.item_pat_iv);

            //发送失败显示
            docProgressRl = findViewById(R.id.doc_progress_rl);
            docSendPb = findViewById(R.id.doc_send_pb);
            docSendFailTv = findViewById(R.id.doc_send_fail_tv);


        }

        private View findViewById(int viewId) {
            return view.findViewById(viewId);
        }

        /**
         * Hides the patient content views. The getters below then reveal the one the type needs.
         */
        public void setPat() {
            itemPatMsgTv.setVisibility(View.GONE);
            itemPatVoiceTv.setVisibility(View.GONE);
            itemPatPicIv.setVisibility(View.GONE);
        }

        /**
         * The doctor-side counterpart of setPat.
         */
        public void setDoc() {
            itemDocMsgTv.setVisibility(View.GONE);
            itemDocVoiceTv.setVisibility(View.GONE);
            itemDocPicIv.setVisibility(View.GONE);
        }

        /**
         * Also reveals the bubble container that createView hid for this side.
         */
        public TextView getMsgView(boolean isPat) {
            if (isPat) {
                itemPatMsgLl.setVisibility(View.VISIBLE);
                return itemPatMsgTv;
            } else {
                itemDocMsgLl.setVisibility(View.VISIBLE);
                return itemDocMsgTv;
            }

        }

        public ImageView getVoiceView(boolean isPat) {
            if (isPat) {
                itemPatMsgLl.setVisibility(View.VISIBLE);
                return itemPatVoiceTv;
            } else {
                itemDocMsgLl.setVisibility(View.VISIBLE);
                return itemDocVoiceTv;
            }
        }

        /**
         * Unlike the other getters, this one leaves the bubble container hidden, so picture rows
         * show the picture view without it.
         */
        public ImageView getPicView(boolean isPat) {
            if (isPat) {
                return itemPatPicIv;
            } else {
                return itemDocPicIv;
            }
        }
    }


    //监听播放声音
    private MediaListener mediaListener;

    /**
     * The screen calls this when it closes, so the shared player lets go of this list.
     */
    public void onDestroy() {
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

        }

        /**
         * 播放状态
         *
         * @param state 100 开始播放
         *              101 暂停播放
         *              102 结束播放
         *              103 缓冲
         */
        @Override
        public void onPayState(MediaPlayer mp, int state, String message) {
            // States 101 and 103 stop the animation but keep indexPlay, so a later 100 resumes it
            // on the same row. Only 102 clears the selection.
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
                    isPlay = false;
                    indexPlay = -1;
                    notifyDataSetChanged();
                    break;
                case 103:
                    isPlay = false;
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {
            // indexPlay is kept after an error, so the next tap on that row takes the stop branch
            // in OnClick rather than playing.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        }
    }


    //点击事件接口

    private OnClickAdapter onClickAdapter;

    /**
     * This must be set before the failure text or an image can be tapped, because both handlers
     * call it.
     */
    public void setOnClickAdapter(OnClickAdapter onClickAdapter) {
        this.onClickAdapter = onClickAdapter;
    }

    public interface OnClickAdapter {
        void onMsgAgainSend(ConsultMessage consultMessage);

        void onShowImage(ArrayList<String> listPic);
    }
}
