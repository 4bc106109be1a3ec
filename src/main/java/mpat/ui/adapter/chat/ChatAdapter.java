/*
 * Renders a chat list in which each row inflates both a left layout (other party) and a right
 * layout (own messages) and shows only one of them, picked by FollowMessage.isMeSender. Within
 * that side it shows the text, article card, image, voice or consult card part that matches the
 * message type. Outgoing messages are built by getSendMsg in the sending state, then updated by
 * sendId through setMsgSendState or the image upload callbacks, which search the list newest
 * first. Voice playback goes through the shared MediaPlayerManager singleton: onPlay records
 * indexPlay, the registered MediaListener updates isPlay, and every change redraws the rows so
 * only the playing row animates. onViewClick handles taps by view id, and onDestroy must be called
 * to unregister the listener.
 */
package mpat.ui.adapter.chat;

import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.utile.time.DateUtile;
import com.library.baseui.view.text.TextViewManager;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import mpat.R;
import mpat.net.res.chat.FollowMessage;
import mpat.ui.activity.chat.ChatBaseActivity;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.bean.ChatArticleBean;
import mpat.ui.bean.ChatConsultBean;

public class ChatAdapter extends AbstractListAdapter<FollowMessage> {
    /**
     * Owning screen; used to load images, reach the clipboard, resend messages and look up detail
     * activity classes.
     */
    private ChatBaseActivity activity;
    private ImageSelectManager imageSelectManager;
    private String patHead;
    private int patDefaultIcon;
    private String docHead;
    private int docDefaultIcon;
    /**
     * True after the player's state-100 callback and false after a pause, completion, stop or
     * error callback; a row animates only when this is true and its position equals indexPlay.
     */
    private boolean isPlay;
    /**
     * Row position of the voice message selected for playback, or -1 for none; setAddData keeps it
     * in step with list insertions.
     */
    private int indexPlay = -1;
    /**
     * Pixel sizes for the consult card text, computed once on first use in setCardText; 0 means
     * not yet computed.
     */
    private int maxWidth;
    private int marginEnd;
    /**
     * Latest message that was sent successfully or set from outside; getLastMsg falls back to the
     * list tail while this is null.
     */
    private FollowMessage lastChat;
    private String followDocpatId;

    public ChatAdapter(ChatBaseActivity activity, ImageSelectManager imageSelectManager) {
        this.activity = activity;
        this.imageSelectManager = imageSelectManager;
        // Registers with the process-wide player singleton; onDestroy removes the same listener,
        // so each adapter needs that call to stop being registered.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());
    }

    /**
     * Inserts messages at index, which must lie between 0 and the list size. If the selected voice
     * row is at or after the insertion point, its position shifts by the inserted count, e.g.
     * indexPlay 5 with 10 items added at 0 becomes 15, so the same message keeps its playback
     * state.
     */
    public void setAddData(int index, List<FollowMessage> data) {
        if (data == null) {
            return;
        }
        list.addAll(index, data);
        if (indexPlay >= index) {
            indexPlay += data.size();
        }
        notifyDataSetChanged();
    }

    public void setHeads(String patHead, int patDefaultIcon, String docHead, int docDefaultIcon) {
        this.patHead = patHead;
        this.patDefaultIcon = patDefaultIcon;
        this.docHead = docHead;
        this.docDefaultIcon = docDefaultIcon;
    }

    public void setFollowDocpatId(String followDocpatId) {
        this.followDocpatId = followDocpatId;
    }

    /**
     * Returns null only when nothing was set and the list is empty; the tail fallback is cached in
     * lastChat.
     */
    public FollowMessage getLastMsg() {
        if (lastChat == null && list.size() > 0) {
            lastChat = list.get(list.size() - 1);
        }
        return lastChat;
    }

    public void setLastChat(FollowMessage lastChat) {
        this.lastChat = lastChat;
    }

    /**
     * Builds an own message that is not yet sent: text and article content go in msgContent, image
     * and voice file paths in localityPath. sendType 1 marks it as sending, and sendId is the
     * creation time in milliseconds, which later callbacks use to find it.
     */
    public FollowMessage getSendMsg(String msgType, String msgContent, int duration) {
        FollowMessage chat = new FollowMessage();
        if ("TEXT".equals(msgType)) {
            chat.msgContent = msgContent;
        }

        if ("ARTICLE".equals(msgType)) {
            chat.msgContent = msgContent;
        }

        if ("PIC".equals(msgType)) {
            chat.localityPath = msgContent;
        }

        if ("AUDIO".equals(msgType)) {
            chat.localityPath = msgContent;
        }

        chat.msgType = msgType;
        chat.msgSenderType = "DOC";
        chat.createTime = new Date();
        chat.duration = String.valueOf(duration);
        chat.sendType = 1;
        chat.sendId = String.valueOf(chat.createTime.getTime());
        return chat;
    }

    /**
     * Updates only the newest message whose sendId matches, then stops searching; state 0 (sent)
     * also makes it the last message. The list redraws even when nothing matches.
     */
    public void setMsgSendState(String sendId, int sendType) {
        if (list.size() == 0) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            FollowMessage msg = list.get(i);
            if (sendId.equals(msg.sendId)) {
                msg.sendType = sendType;
                if (sendType == 0) {
                    lastChat = msg;
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * State 2 makes createView show the retry button for this image row.
     */
    public void setUploadImageFailed(String sendId) {
        FollowMessage iamge = getBean(sendId);
        if (iamge == null) {
            return;
        }
        iamge.is7NError = true;
        iamge.sendType = 2;
        notifyDataSetChanged();
    }

    /**
     * Stores the uploaded URL in msgContent; createView still prefers a non-empty localityPath, so
     * the row keeps showing the local file.
     */
    public void setUploadImageOk(String sendId, String url) {
        FollowMessage msg = getBean(sendId);
        if (msg == null) {
            return;
        }
        msg.msgContent = url;
        notifyDataSetChanged();
    }

    /**
     * Scans from the end so the most recent message with this sendId wins; returns null when none
     * matches.
     */
    public FollowMessage getBean(String sendId) {
        FollowMessage bean = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            bean = list.get(i);
            if (sendId.equals(bean.sendId)) {
                return bean;
            }
        }
        return null;
    }


    /**
     * Does nothing while no voice is playing; otherwise clears the selected row and stops the
     * shared player.
     */
    public void stop() {
        if (!isPlay) {
            return;
        }
        indexPlay = -1;
        MediaPlayerManager.getInstance().setMediaPlayerStop();
    }


    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row holds both sides' views, so a recycled row can switch sides through setType
        // without being inflated again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, null);
            holder.views[0] = convertView.findViewById(R.id.item_chat_msg_left_il);   //别人
            holder.msgLl[0] = convertView.findViewById(R.id.item_msg_left_ll);
            holder.timesTv[0] = convertView.findViewById(R.id.item_left_send_time_tv);
            holder.heandsIv[0] = convertView.findViewById(R.id.item_left_hend_iv);
            holder.msgsTv[0] = convertView.findViewById(R.id.item_left_msg_tv);
            holder.imagesIv[0] = convertView.findViewById(R.id.item_left_msg_iv);
            holder.voicesRl[0] = convertView.findViewById(R.id.item_left_voice_rl);
            holder.voicesTv[0] = convertView.findViewById(R.id.item_left_voice_length_tv);
            holder.voicesIv[0] = convertView.findViewById(R.id.item_left_voice_tv);
            holder.cardsRl[0] = convertView.findViewById(R.id.card_left_rl);
            holder.cardTitlesTv[0] = convertView.findViewById(R.id.card_title_left_tv);
            holder.cardPricesTv[0] = convertView.findViewById(R.id.card_price_left_tv);
            holder.cardMsgTv[0] = convertView.findViewById(R.id.card_msg_left_tv);
            holder.cardDetailsTv[0] = convertView.findViewById(R.id.card_details_left_tv);

            holder.sendStateView = convertView.findViewById(R.id.item_right_progress_rl);

            holder.sendRestTv = convertView.findViewById(R.id.item_right_send_fail_tv);
            holder.sendProgressBar = convertView.findViewById(R.id.item_send_pb);


            holder.views[1] = convertView.findViewById(R.id.item_chat_msg_right_il);  //自己
            holder.msgLl[1] = convertView.findViewById(R.id.item_msg_right_ll);
            holder.timesTv[1] = convertView.findViewById(R.id.item_right_send_time_tv);
            holder.heandsIv[1] = convertView.findViewById(R.id.item_right_hend_iv);
            holder.msgsTv[1] = convertView.findViewById(R.id.item_right_msg_tv);
            holder.imagesIv[1] = convertView.findViewById(R.id.item_right_msg_iv);
            holder.voicesRl[1] = convertView.findViewById(R.id.item_right_voice_rl);
            holder.voicesTv[1] = convertView.findViewById(R.id.item_right_voice_length_tv);
            holder.voicesIv[1] = convertView.findViewById(R.id.item_right_voice_tv);
            holder.cardsRl[1] = convertView.findViewById(R.id.card_right_rl);
            holder.cardTitlesTv[1] = convertView.findViewById(R.id.card_title_right_tv);
            holder.cardPricesTv[1] = convertView.findViewById(R.id.card_price_right_tv);
            holder.cardMsgTv[1] = convertView.findViewById(R.id.card_msg_right_tv);
            holder.cardDetailsTv[1] = convertView.findViewById(R.id.card_details_right_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FollowMessage msg = list.get(position);
        boolean isMe = msg.isMeSender();
        // Index into the holder's view arrays: 1 for own messages on the right, 0 for the other
        // party on the left.
        int t = isMe ? 1 : 0;
        holder.setType(t);

        int icon = isMe ? docDefaultIcon : patDefaultIcon;
        String head = isMe ? docHead : patHead;
        ImageLoadingUtile.loadingCircle(activity, head, icon, holder.getHeadView());
        holder.getHeadView().setOnClickListener(new Click(position));
        holder.getTimeView().setText(DateUtile.getTime(msg.createTime));
        // The first row always shows its time; later rows show it only when at least five minutes
        // (300000 ms) passed since the previous message, e.g. 10:00:00 then 10:04:59 hides it and
        // 10:05:00 shows it.
        if (position == 0) {
            holder.getTimeView().setVisibility(View.VISIBLE);
        }

        if (position > 0) {
            Date lastTime = list.get(position - 1).createTime;
            if (msg.createTime.getTime() - lastTime.getTime() < (60 * 5 * 1000)) {
                holder.getTimeView().setVisibility(View.GONE);
            } else {
                holder.getTimeView().setVisibility(View.VISIBLE);
            }
        }

        // Each type branch hides the other parts, because a recycled row may still show views from
        // a different message type.
        String msgType = msg.getMsgType();
        if ("TEXT".equals(msgType)) {
            // Content is parsed as HTML, so markup in the text is rendered rather than shown as
            // characters.
            Spanned text = Html.fromHtml(msg.msgContent);
            TextView msgView = holder.getMsgView();
            msgView.setText(text);
            msgView.setOnLongClickListener(new OnLongClick(position));
            msgView.setVisibility(View.VISIBLE);
            holder.getMsgLl().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getCardView().setVisibility(View.GONE);
        }

        if ("ARTICLE".equals(msgType)) {
            ChatArticleBean chat = msg.getArticle();
            holder.getCardTitleView().setText(chat.title);
            holder.getCardPriceView().setVisibility(View.GONE);
            holder.getCardMsgView().setText("作者：" + chat.author);
            holder.getCardDetailsView().setOnClickListener(new Click(position));
            holder.getCardView().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getMsgLl().setVisibility(View.GONE);
        }


        if ("PIC".equals(msgType)) {
            ImageView imageView = holder.getImageView();
            // Shows the local file while localityPath is set and falls back to the URL in
            // msgContent, as for received messages.
            String url = TextUtils.isEmpty(msg.localityPath) ? msg.msgContent : msg.localityPath;
            ImageLoadingUtile.loadImageChat(activity, url, R.mipmap.default_image, imageView,holder.getType());
            imageView.setOnClickListener(new Click(position));
            imageView.setVisibility(View.VISIBLE);
            holder.getMsgLl().setVisibility(View.GONE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getMsgView().setVisibility(View.GONE);
            holder.getCardView().setVisibility(View.GONE);
        }

        if ("AUDIO".equals(msgType)) {
            ImageView voiceView = holder.getVoiceView();
            // The voice bubble is the message layout, so a tap on it reaches onViewClick with the
            // message layout id and starts or stops playback.
            holder.getMsgLl().setOnClickListener(new Click(position));
            holder.getVoiceLayout().setVisibility(View.VISIBLE);
            holder.getMsgLl().setVisibility(View.VISIBLE);
            holder.getVoiceLengthView().setText(msg.getDuration());

            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getCardView().setVisibility(View.GONE);

            // Only the selected row animates, and only while the player reports playing; every
            // other voice row shows the still icon. The left-side icon is used for the other
            // party.
            if (isPlay && indexPlay == position) {
                statrtAnimation(!isMe, voiceView);
            } else {
                stopAnimation(!isMe, voiceView);
            }
        }


        if ("CONSULT".equals(msgType)) {
            ChatConsultBean chat = msg.getConsultMsg();
            holder.getCardTitleView().setText(chat.getConsultType());
            // payFee is a number string divided by 100 for display, e.g. "2500" gives 25.0 and the
            // label "¥25.0"; 0 is the fallback value passed to the parser.
            double charge = NumberUtile.getStringToDouble(chat.payFee, 0d) / 100d;
            String price = "¥" + charge;
            holder.getCardPriceView().setText(price);
            holder.getCardPriceView().setVisibility(View.VISIBLE);
            setCardText(holder, chat.consultContent);
            holder.getCardDetailsView().setOnClickListener(new Click(position));
            holder.getCardView().setVisibility(View.VISIBLE);
            holder.getVoiceLayout().setVisibility(View.GONE);
            holder.getVoiceLengthView().setText(msg.getDuration());
            holder.getMsgView().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            holder.getMsgLl().setVisibility(View.GONE);
        }


        // INVISIBLE hides the status area but keeps its space reserved in the layout.
        if (msg.sendType == 0) {
            //接收到的信息 && 发送成功
            holder.sendStateView.setVisibility(View.INVISIBLE);
        }

        if (msg.sendType == 1) {
            //发送的信息 && 发送中
            holder.sendStateView.setVisibility(View.VISIBLE);
            holder.sendProgressBar.setVisibility(View.VISIBLE);
            holder.sendRestTv.setVisibility(View.GONE);
        }

        if (msg.sendType == 2) {
            //发送的信息 && 发送失败
            holder.sendStateView.setVisibility(View.VISIBLE);
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendRestTv.setVisibility(View.VISIBLE);
            // Only failed rows get a retry listener.
            holder.sendRestTv.setOnClickListener(new Click(position));
        }
        return convertView;
    }

    /**
     * Shortens the consult text to fit the card, using a 140 dp width and a 60 dp end margin
     * converted to pixels once and measured with the card view's own paint.
     */
    private void setCardText(ViewHolder holder, String text) {
        TextView cardMsgView = holder.getCardMsgView();
        if (maxWidth == 0) {
            maxWidth = (int) APKInfo.getInstance().getDIPTOPX(140);
            marginEnd = (int) APKInfo.getInstance().getDIPTOPX(60);
        }
        String content = TextViewManager.getSuitableText(maxWidth, 2, 0, marginEnd, cardMsgView.getPaint(), text);
        holder.getCardMsgView().setText(content);
    }

    @Override
    protected void onViewClick(int index, int id) {
        FollowMessage chat = list.get(index);
        // Resend puts the row back in the sending state and redraws it before the activity sends
        // the same message object, so later state updates still find it by its sendId.
        if (id == R.id.item_right_send_fail_tv) {
            //重新发送信息
            chat.sendType = 1;
            notifyDataSetChanged();
            activity.sedMsg(chat);
            return;
        }

        if (id == R.id.item_left_msg_iv || id == R.id.item_right_msg_iv) {
            if (!"PIC".equals(chat.getMsgType())) {
                return;
            }
            // The preview opens at position 0 of the message's URL list.
            ArrayList<String> urls = chat.getUrls();
            imageSelectManager.previewImage(urls, 0);
            return;
        }

        // Voice rows only: tapping the selected row stops it, and tapping any other row switches
        // playback to that row.
        if (id == R.id.item_msg_left_ll || id == R.id.item_msg_right_ll) {
            if ("AUDIO".equals(chat.getMsgType())) {
                onPlay(index);
            }
            return;
        }

        // Only the left head opens patient details, passing "1" and the id given to
        // setFollowDocpatId, which is null until set.
        if (id == R.id.item_left_hend_iv) {
            //病人详情
            ActivityUtile.startActivity(PatDetailsActivity.class, new String[]{"1",followDocpatId});
            return;
        }

        // Detail screens are looked up by name through the application rather than referenced as
        // classes. Articles open by articleId; any other card is read as a consult, and video
        // consults open a separate screen from other consults.
        if (id == R.id.card_details_right_tv || id == R.id.card_details_left_tv) {
            if ("ARTICLE".equals(chat.getMsgType())) {
                //文章详情
                ChatArticleBean article = chat.getArticle();
                ActivityUtile.startActivity(activity.application.getActivityClass("MDocArtDetailActivity"), new String[]{article.articleId});
                return;
            }

            ChatConsultBean cousult = chat.getConsultMsg();

            if ("VIDEO".equals(cousult.consultType)) {
                ActivityUtile.startActivity(MBaseApplication.application.getActivityClass("MDocVideoConsultDetailsActivity"), new String[]{cousult.consultId});
                return;
            }
            ActivityUtile.startActivity(MBaseApplication.application.getActivityClass("MDocConsultDetailsActivity"), new String[]{cousult.consultId, "1"});
            return;
        }
    }

    class OnLongClick implements View.OnLongClickListener {
        private int index;


        public OnLongClick(int index) {
            this.index = index;
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            // Copies only from the text bubbles and skips text that is empty after trimming.
            // Returning false leaves the long press unconsumed.
            if (id == R.id.item_left_msg_tv || id == R.id.item_right_msg_tv) {
                FollowMessage m = list.get(index);
                String text = m.msgContent.trim();
                if (TextUtils.isEmpty(text)) {
                    return false;
                }
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                clipboard.setText(text);
                ToastUtile.showToast("已经复制到剪贴板");
            }
            return false;
        }
    }

    /**
     * 播放语音
     */
    private void onPlay(int index) {
        // Stops whatever is playing first, so at most one voice plays at a time. Tapping the
        // selected row again only clears the selection; a new row is selected and played from its
        // remote URL or its local path.
        FollowMessage m = list.get(index);
        MediaPlayerManager.getInstance().setMediaPlayerStop();
        if (indexPlay == index) {
            indexPlay = -1;
            return;
        }
        indexPlay = index;
        MediaPlayerManager.getInstance().setDataSourcePlay(m.msgContent, m.localityPath);
    }


    /**
     * 停止播放
     */
    private void stopAnimation(boolean isLeft, ImageView voiceTv) {

        // Shows the still frame of that side's voice icon.
        if (isLeft) {
            voiceTv.setImageResource(R.mipmap.play_voice_left_3);
        } else {
            voiceTv.setImageResource(R.mipmap.play_voice_right_3);
        }
    }

    /**
     * 开启播放
     */
    private void statrtAnimation(boolean isLeft, ImageView voiceTv) {
        if (isLeft) {
            voiceTv.setImageResource(R.drawable.play_voice_left);

        } else {
            voiceTv.setImageResource(R.drawable.play_voice_right);
        }
        // The cast requires the two drawable resources above to be animation lists.
        AnimationDrawable playAD = (AnimationDrawable) voiceTv.getDrawable();
        playAD.start();
    }

    /**
     * Kept so onDestroy can unregister the same instance that the constructor passed to the
     * player.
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
        public void onPayState(MediaPlayer mediaPlayer, int state, String error) {
            // Every state change redraws the list so the voice icons follow it. Only state 102
            // also clears the selection; after the other states indexPlay stays set, so the row
            // remains selected but animates only while isPlay is true.
            switch (state) {
                case 100:
                    isPlay = true;
                    notifyDataSetChanged();
                    break;

                case 101:
                    //暂停
                    isPlay = false;
                    notifyDataSetChanged();
                    break;

                case 102:
                    //完成
                    isPlay = false;
                    indexPlay = -1;
                    notifyDataSetChanged();
                    break;

                case 103:
                    //停止
                    isPlay = false;
                    notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

        }

        @Override
        public void onError(MediaPlayer player, int what, int extra) {
            // Clears the playing flag but keeps indexPlay, then redraws so the icon stops
            // animating.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int time) {

        }
    }


    /**
     * Holds each view in a two-slot array, slot 0 for the left layout and slot 1 for the right;
     * the getters return the slot chosen by the last setType call.
     */
    public class ViewHolder {
        /**
         * 0左边
         * 1右边
         */
        private int type;
        public View[] views = new View[2];
        public TextView[] timesTv = new TextView[2];
        public TextView[] msgsTv = new TextView[2];
        public LinearLayout[] msgLl = new LinearLayout[2];
        public RelativeLayout[] voicesRl = new RelativeLayout[2];
        public ImageView[] voicesIv = new ImageView[2];
        public TextView[] voicesTv = new TextView[2];
        public ImageView[] heandsIv = new ImageView[2];
        public ImageView[] imagesIv = new ImageView[2];
        public RelativeLayout[] cardsRl = new RelativeLayout[2];
        public TextView[] cardTitlesTv = new TextView[2];
        public TextView[] cardPricesTv = new TextView[2];
        public TextView[] cardMsgTv = new TextView[2];
        public TextView[] cardDetailsTv = new TextView[2];

        public RelativeLayout sendStateView;
        public ProgressBar sendProgressBar;
        public TextView sendRestTv;


        /**
         * Shows one side's layout and hides the other; any value other than 0 or 1 changes
         * nothing.
         */
        public void setType(int type) {
            switch (type) {
                case 0:
                    this.type = 0;
                    views[0].setVisibility(View.VISIBLE);
                    views[1].setVisibility(View.GONE);
                    break;

                case 1:
                    this.type = 1;
                    views[1].setVisibility(View.VISIBLE);
                    views[0].setVisibility(View.GONE);
                    break;
            }
        }

        public int getType() {
            return type;
        }

        public TextView getTimeView() {
            return timesTv[type];
        }

        public View getMsgLl() {
            return msgLl[type];
        }

        public TextView getMsgView() {
            return msgsTv[type];
        }

        public ImageView getVoiceView() {
            return voicesIv[type];
        }

        public RelativeLayout getVoiceLayout() {
            return voicesRl[type];
        }

        public TextView getVoiceLengthView() {
            return voicesTv[type];
        }

        public ImageView getHeadView() {
            return heandsIv[type];
        }

        public ImageView getImageView() {
            return imagesIv[type];
        }

        public RelativeLayout getCardView() {
            return cardsRl[type];
        }

        public TextView getCardTitleView() {
            return cardTitlesTv[type];
        }

        public TextView getCardPriceView() {
            return cardPricesTv[type];
        }

        public TextView getCardMsgView() {
            return cardMsgTv[type];
        }

        public TextView getCardDetailsView() {
            return cardDetailsTv[type];
        }
    }
}
