/*
 * Binds a list of consultation replies to chat rows, each row inflated once with a left column, a
 * right column and a system-prompt block, and shows one of them depending on who sent the message.
 * createView picks the column via ViewHolder.setType, fills name, avatar and time for USER-level
 * messages, then shows the content view for the message type (text, article, picture, audio or
 * inspection report), hides the others and sets the send-state indicator. Outgoing messages are
 * built by getSendMsg with a time-based sendId, and are later updated by that id through
 * setMsgSendState or setUploadImageFailed. Voice playback goes through the shared
 * MediaPlayerManager: OnClick stops or starts it and records indexPlay, while MediaListener,
 * registered in the constructor and removed in onDestroy, toggles isPlay and refreshes the list so
 * the playing row animates.
 */
package brirolin.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaPlayerManager;
import com.library.baseui.utile.other.StringUtile;
import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import brirolin.R;
import brirolin.net.res.ChatExamine;
import brirolin.net.res.consult1.ConsultMessage;
import brirolin.net.res.consult1.ConsultReplyRes;

import modulebase.data.ArticleBean;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.ToastUtile;

/**
 * 功能:会诊回复的消息适配器
 */
public class ConsultReplyAdapter extends AbstractListAdapter<ConsultReplyRes> {
    /**
     * Fallback doctor used by getMeData when a reply carries no userDocVo; getMeData reads its id,
     * so it has to be set through setDoc before USER-level rows are bound.
     */
    private Doc doc;  //医生信息
    private Activity activity;
    /**
     * Position of the row whose audio was last started, or -1 for none; OnClick sets it,
     * setAddData shifts it, and media state 102 resets it.
     */
    private int indexPlay = -1;  //哪条正在播放
    private ImageView playVoiceIv;
    private OnClickAdapter onClickAdapter;
    /**
     * True while MediaListener reports playback running; createView animates a voice icon only
     * when this is true and the row equals indexPlay.
     */
    private boolean isPlay;
    /**
     * When empty, a tap on the left avatar returns early in OnClick.onClick.
     */
    private String followDocpatId;

    public ConsultReplyAdapter(Activity a) {
        activity = a;
        // The listener instance is kept in mediaListener so that onDestroy can remove exactly the
        // one registered here.
        MediaPlayerManager.getInstance().setAddOnMediaListener(mediaListener = new MediaListener());   //录音回插
    }

    // 在指定位置添加若干数据
    public void setAddData(int index, List<ConsultReplyRes> data) {
        // A null batch is ignored without a refresh.
        if (data == null) {
            return;
        }
        list.addAll(index, data);
        // Keeps indexPlay on the same message after insertion: with indexPlay 3 and five items
        // inserted at index 0 it becomes 8; rows inserted after the playing row leave it as is,
        // and -1 is never shifted because a valid index is at least 0.
        if (indexPlay >= index) {
            indexPlay += data.size();
        }
        notifyDataSetChanged();
    }

    public void setDoc(Doc doc) {
        this.doc = doc;
    }


    public void setFollowDocpatId(String docpatId) {
        followDocpatId = docpatId;
    }

    /**
     * 获取发送的消息,并返回这个类,需要及时加入到列表中
     *
     * @param type     消息类型
     * @param valueStr 内容或本地路径
     * @param length   声音时长
     * @return 待发送的消息
     */
    public ConsultMessage getSendMsg(String type, String valueStr, int length) {
        ConsultMessage msg = new ConsultMessage();
        // Text and article payloads go into replyContent, while pictures and audio put the given
        // path into localityPath.
        if ("TEXT".equals(type)) {
            msg.replyContent = valueStr;
        }
        if ("ARTICLE".equals(type)) {
            msg.replyContent = valueStr;
        }
        if ("PIC".equals(type)) {
            msg.localityPath = valueStr;
        }
        if ("AUDIO".equals(type)) {
            msg.localityPath = valueStr;
            msg.duration = String.valueOf(length);
        }
        // Any value ending in m4a is also copied to replyContent, so an audio message given such a
        // file ends up with the same value in localityPath and replyContent; the player is later
        // handed both fields.
        if (!TextUtils.isEmpty(valueStr) && valueStr.endsWith("m4a")) {
            msg.replyContent = valueStr;    //网络声音
        }

        msg.replyContentType = type;
        msg.replyTime = new Date();
        msg.replierType = "DOC";
        // USER level makes createView bind name, avatar and time for this row; DOC as replier is
        // what isFirstMsgSend checks.
        msg.msgLevel = "USER";
        msg.sendType = 1;    //开始发送
        // The send id is the creation time in milliseconds as text; it is the key that
        // setMsgSendState, setUploadImageFailed and getBean match against.
        msg.sendId = String.valueOf(msg.replyTime.getTime());
        return msg;
    }

    /**
     * 发送结果的回调
     *
     * @param sendId 消息的发送id
     * @param state  发送状态
     */
    public void setMsgSendState(String sendId, int state) {
        if (list.size() == 0) {
            return;
        }
        // Scans from the end and updates every message with a matching sendId rather than stopping
        // at the first; sendId must be non-null since equals is called on it.
        for (int i = list.size() - 1; i >= 0; i--) {
            ConsultReplyRes msg = list.get(i);
            ConsultMessage consultMessage = msg.consultMessage;
            if (sendId.equals(consultMessage.sendId)) {
                consultMessage.sendType = state;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 列表中是否只有一条医生发送的消息
     *
     * @return
     */
    public boolean isFirstMsgSend() {
        // True only when the list holds exactly one message and its replierType is DOC; an empty
        // list or a second message gives false.
        if (list.size() == 0) {
            return false;
        }
        if (list.size() == 1) {
            ConsultReplyRes replyRes = list.get(0);
            if (replyRes.consultMessage.replierType.equals("DOC")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图片上传失败
     *
     * @param sendId
     */
    public void setUploadImageFailed(String sendId) {
        // Finds the newest message with this id; an unknown id is ignored without a refresh.
        ConsultMessage msg = getBean(sendId);
        if (msg == null) {
            return;
        }
        // Marks the upload error and switches the row to the failed state, which createView shows
        // as the retry text with the progress bar hidden.
        msg.is7NError = true;
        msg.sendType = 2;    //发送失败
        notifyDataSetChanged();
    }

    public ConsultMessage getBean(String sendId) {
        // Walks backward so the most recently added message wins when several share the id;
        // returns null when none match.
        for (int i = list.size() - 1; i >= 0; i--) {
            ConsultReplyRes msg = list.get(i);
            ConsultMessage consultMessage = msg.consultMessage;
            if (sendId.equals(consultMessage.sendId)) {
                return consultMessage;
            }
        }
        return null;
    }

    @Override
    protected View createView(final int position, View v, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled: a new row is inflated and its child views cached in a ViewHolder
        // stored as the tag, while a reused row takes its holder back from the tag.
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_consult, null);
            // Slot 0 of each holder array holds the left-column view.
            holder.views[0] = v.findViewById(R.id.item_chat_msg_left_il);
            holder.timesTv[0] = (TextView) v.findViewById(R.id.item_left_send_time_tv);
            holder.heandsIv[0] = (ImageView) v.findViewById(R.id.item_left_hend_iv);
            holder.namesTv[0] = (TextView) v.findViewById(R.id.item_left_name_tv);
            holder.msgsTv[0] = (TextView) v.findViewById(R.id.item_left_msg_tv);
            holder.articlesLl[0] = (LinearLayout) v.findViewById(R.id.item_left_article_ll);
            holder.articlesTv[0] = (TextView) v.findViewById(R.id.item_left_article_tv);
            holder.imagesIv[0] = (ImageView) v.findViewById(R.id.item_left_msg_iv);
            holder.voicesRl[0] = (RelativeLayout) v.findViewById(R.id.item_left_voice_rl);
            holder.voicesTv[0] = (TextView) v.findViewById(R.id.item_left_voice_length_tv);
            holder.voicesIv[0] = (ImageView) v.findViewById(R.id.item_left_voice_tv);

            // Slot 1 holds the right column, which also carries the send progress and retry views.
            holder.views[1] = v.findViewById(R.id.item_chat_msg_right_il);
            holder.sendStateView = (RelativeLayout) v.findViewById(R.id.item_right_progress_rl);
            holder.sendRestTv = (TextView) v.findViewById(R.id.item_right_send_fail_tv);
            holder.sendProgressBar = (ProgressBar) v.findViewById(R.id.item_send_pb);

            holder.timesTv[1] = (TextView) v.findViewById(R.id.item_right_send_time_tv);
            holder.heandsIv[1] = (ImageView) v.findViewById(R.id.item_right_hend_iv);
            holder.namesTv[1] = (TextView) v.findViewById(R.id.item_right_name_tv);
            holder.msgsTv[1] = (TextView) v.findViewById(R.id.item_right_msg_tv);
            holder.articlesLl[1] = (LinearLayout) v.findViewById(R.id.item_right_article_ll);
            holder.articlesTv[1] = (TextView) v.findViewById(R.id.item_right_article_tv);
            holder.imagesIv[1] = (ImageView) v.findViewById(R.id.item_right_msg_iv);
            holder.voicesRl[1] = (RelativeLayout) v.findViewById(R.id.item_right_voice_rl);
            holder.voicesTv[1] = (TextView) v.findViewById(R.id.item_right_voice_length_tv);
            holder.voicesIv[1] = (ImageView) v.findViewById(R.id.item_right_voice_tv);

            holder.examineLl = (LinearLayout) v.findViewById(R.id.examine_ll);
            holder.examineTypeTv = (TextView) v.findViewById(R.id.examine_type_tv);
            holder.examineNameTv = (TextView) v.findViewById(R.id.examine_name_tv);
            holder.examineProjectTv = (TextView) v.findViewById(R.id.examine_project_tv);
            holder.views[2] = v.findViewById(R.id.item_chat_msg_head_il);  //系统
            holder.msgPromptTv = (TextView) v.findViewById(R.id.msg_prompt_tv);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        ConsultReplyRes consultReply = list.get(position);
        boolean me = consultReply.isMeSender();
        // meDocSender decides the column, while me is used later only to pick the voice icon
        // direction.
        boolean meDocSender = consultReply.getMsgSenderType();

        // SYS messages take the system block; otherwise a doctor sender goes to the right column
        // (setType maps 1 to slot 1) and anyone else to the left (2 maps to slot 0).
        int type = 1;    //1代表自己,2代表其他人,3系统
        if (consultReply.consultMessage.getMsgType().equals("SYS")) {
            type = 3;       //系统
        } else {
            type = meDocSender ? 1 : 2;     //1代表自己,2代表其他人
        }
        holder.setType(type);

        final ConsultMessage consultMessage = consultReply.consultMessage;     //消息对象

        if (consultReply.consultMessage.msgLevel.equals("USER")) {
            // getMeData returns Object, so each call is cast to what its selector yields: 1 a
            // Spanned name, 2 an avatar URL string, 3 a default image resource id.
            holder.getNameView().setText((Spanned) getMeData(consultReply, meDocSender, 1, consultReply.userDocVo));
            ImageLoadingUtile.loadingCircle(activity, (String) getMeData(consultReply, meDocSender, 2, consultReply.userDocVo), (int) getMeData(consultReply, meDocSender, 3, consultReply.userDocVo), holder.getHeadView());
            holder.getHeadView().setOnClickListener(new OnClick(position));

            holder.getTimeView().setText(DateUtile.getTime(consultMessage.replyTime));    //时间 隐藏5分钟内类似的时间
            // The first row always shows its time.
            if (position == 0) {
                holder.getTimeView().setVisibility(View.VISIBLE);    //判断时间是否显示
            }
            // A later row hides its time when it comes less than 300000 ms (five minutes) after
            // the previous row: 12:00:00 then 12:04:59 hides it, 12:05:00 shows it.
            if (position > 0) {
                Date date = list.get(position - 1).consultMessage.getReplyTime();
                boolean isHide = consultMessage.getReplyTime().getTime() - date.getTime() < 300000;
                holder.getTimeView().setVisibility(isHide ? View.GONE : View.VISIBLE);    //判断时间是否显示
            }
        }

        final String msgType = consultMessage.getMsgType();
        String value = consultMessage.replyContent;
        if ("SYS".equals(msgType)) {  //系统消息
            // An empty system message shows a fixed error prompt instead.
            if (TextUtils.isEmpty(value)) {
                holder.msgPromptTv.setText("系统消息错误");
            } else {
                boolean isHaveStart = value.contains("\u005B");
                boolean isHaveEnd = value.contains("]");
                // With both brackets present the text is split at the first [ and the first ], the
                // brackets are dropped and the three pieces are coloured separately; e.g.
                // "A原因B[C]D" gives "A<br>原因B", "C" and "D", the break putting the 原因 part on a new
                // line and the middle piece getting its own colour.
                if (isHaveStart && isHaveEnd) {
                    String colorText1 = value.substring(0, value.indexOf("\u005B"));
                    String colorText2 = colorText1.contains("原因") ? colorText1.replace("原因", "<br>原因") : colorText1;
                    String colorText4 = value.substring(value.indexOf("\u005B") + 1, value.indexOf("]"));
                    String colorText3 = value.substring(value.indexOf("]") + 1, value.length());
                    Spanned article = StringUtile.getHtmlColor(new String[]{"#ffffff", "#0083ff", "#ffffff"}, new String[]{colorText2, colorText4, colorText3});
                    holder.msgPromptTv.setText(article);  //去除方括号
                } else {
                    holder.msgPromptTv.setText(value);
                }
            }
        }

        if ("TEXT".equals(msgType)) {  //文字消息  t包含部分html代码
            // The text is parsed as HTML rather than set as plain text, while a long press copies
            // the raw replyContent, not the rendered text.
            Spanned content = Html.fromHtml(value);   //直接解析html,配置内部html代码
            final TextView msgView = holder.getMsgView();     //文字内容
            msgView.setText(content);
            msgView.setOnLongClickListener(new OnClick(position));
            msgView.setVisibility(View.VISIBLE);

            // Each content branch hides the other content views because a recycled row may still
            // show the previous message's content.
            holder.getVoiceLayout().setVisibility(View.GONE);  // 声音
            holder.getImageView().setVisibility(View.GONE);  // 图片
            holder.getArticleLayout().setVisibility(View.GONE);  // 文章
            holder.examineLl.setVisibility(View.GONE);
        }

        if ("ARTICLE".equals(msgType)) {  //文章
            // Title and author come from the message's article; a tap opens its detail page and a
            // long press goes to the same OnClick.
            ArticleBean article = consultMessage.getArticle();
            Spanned content = ArticleBean.getArticle(article.title, article.author);
            final TextView view = holder.getArticleView();     //文章
            view.setText(content);
            view.setOnClickListener(new OnClick(position));
            view.setOnLongClickListener(new OnClick(position));
            holder.getArticleLayout().setVisibility(View.VISIBLE);  // 文章

            holder.getVoiceLayout().setVisibility(View.GONE);  // 声音
            holder.getImageView().setVisibility(View.GONE);  // 图片
            holder.getMsgView().setVisibility(View.GONE);  // 文字
            holder.examineLl.setVisibility(View.GONE);
        }

        if ("PIC".equals(msgType)) {  //图片
            final ImageView view = holder.getImageView();     //图片
            // A local path, when present, is shown instead of replyContent, so a picture built by
            // getSendMsg, which only has localityPath, still displays.
            String str = !TextUtils.isEmpty(consultMessage.localityPath) ? consultMessage.localityPath : value;
            ImageLoadingUtile.loadingCircularBead(activity, str, R.mipmap.default_image, view);
            view.setOnClickListener(new OnClick(position));   //图片
            view.setVisibility(View.VISIBLE);  // 图片

            holder.getVoiceLayout().setVisibility(View.GONE);  // 声音
            holder.getMsgView().setVisibility(View.GONE);  // 文字
            holder.getArticleLayout().setVisibility(View.GONE);  // 文章
            holder.examineLl.setVisibility(View.GONE);
        }

        if ("AUDIO".equals(msgType)) {   //声音
            final ImageView view = holder.getVoiceView();     //声音
            RelativeLayout layout = holder.getVoiceLayout();
            // The click listener carries the icon view along with the position; playback itself is
            // driven by OnClick and MediaListener.
            layout.setOnClickListener(new OnClick(position, view));
            layout.setVisibility(View.VISIBLE);  // 声音
            holder.getVoiceLengthView().setText(consultMessage.getDuration());   //声音时间

            holder.getMsgView().setVisibility(View.GONE);  // 文字
            holder.getImageView().setVisibility(View.GONE);  // 图片
            holder.getArticleLayout().setVisibility(View.GONE);  // 文章
            holder.examineLl.setVisibility(View.GONE);
            //是否正在播放这一条
            if (isPlay && indexPlay == position) {
                // Direction comes from !me, so a message not sent by the current user animates the
                // left-facing frames; every other audio row gets the still frame, replacing any
                // animation the recycled row had.
                statrtAnimation(!me, view);
            } else {
                stopAnimation(!me, view);
            }
        }

        if ("INSPECT".equals(msgType) || "CHECK".equals(msgType)) {    //检查报告
            // INSPECT and CHECK messages share the report block; its first line comes from
            // examine.getType().
            ChatExamine examine = consultMessage.getExamine();
            holder.examineTypeTv.setText(examine.getType());
            holder.examineNameTv.setText(examine.inspectionTypeName);
            holder.examineProjectTv.setText(examine.inspectionItemName);

            holder.examineLl.setVisibility(View.VISIBLE);  // 检查
            holder.examineLl.setOnClickListener(new OnClick(position));  // 检查

            holder.getMsgView().setVisibility(View.GONE);  // 文字
            holder.getImageView().setVisibility(View.GONE);  // 图片
            holder.getArticleLayout().setVisibility(View.GONE);  // 文章
            holder.getVoiceLayout().setVisibility(View.GONE);  // 声音
        }

        // sendType 0 uses INVISIBLE rather than GONE, so the row keeps the indicator's space; 1
        // shows the progress bar and 2 the retry text, whose tap resends through OnClick.
        if (consultMessage.sendType == 0) {    //发送成功
            holder.sendStateView.setVisibility(View.INVISIBLE);
        }
        if (consultMessage.sendType == 1) {    //开始发送
            holder.sendStateView.setVisibility(View.VISIBLE);
            holder.sendProgressBar.setVisibility(View.VISIBLE);
            holder.sendRestTv.setVisibility(View.GONE);
        }
        if (consultMessage.sendType == 2) {    //发送失败
            holder.sendStateView.setVisibility(View.VISIBLE);
            holder.sendProgressBar.setVisibility(View.GONE);
            holder.sendRestTv.setVisibility(View.VISIBLE);
            holder.sendRestTv.setOnClickListener(new OnClick(position));
        }

        return v;
    }

    // forHead  1是名字 2是头像  3是默认头像资源
    private Object getMeData(ConsultReplyRes consultReply, boolean meDocSender, int forHead, Doc doc1) {
        // Without a per-message doctor the adapter's doc is compared with itself, so the branches
        // below keep this.doc.
        if (doc1 == null) {
            doc1 = doc;
        }
        Doc doc2;
        Object result = null;
        switch (forHead) {
            case 1:
                doc2 = this.doc;
                // For a doctor sender the per-message doctor wins whenever its id differs from
                // this.doc, e.g. this.doc id A and userDocVo id B gives B's name; other senders
                // take the name from the reply itself.
                if (meDocSender && !doc2.id.equals(doc1.id)) {
                    doc2 = doc1;
                }
                result = meDocSender ? consultReply.getName(doc2.docName, doc2.docTitle, doc2.deptName) : consultReply.getReplyName();
                break;
            case 2:
                doc2 = this.doc;
                if (meDocSender && !doc2.id.equals(doc1.id)) {
                    doc2 = doc1;
                }
                // Same doctor choice as above, here yielding the avatar URL; other senders use the
                // reply's own head image.
                result = meDocSender ? doc2.docAvatar : consultReply.getReplyHead();
                break;
            case 3:
                doc2 = this.doc;
                if (meDocSender && !doc2.id.equals(doc1.id)) {
                    doc2 = doc1;
                }
                // A doctor's default portrait depends on docGender; for others it comes from the
                // reply's getIcon.
                result = meDocSender ? DefaultData.getDocPortrait(doc2.docGender) : consultReply.getIcon();
                break;
        }
        return result;
    }


    /**
     * One listener type serves both taps and long presses; it remembers the position it was bound
     * for and branches on the view id.
     */
    class OnClick implements View.OnClickListener, View.OnLongClickListener {
        private int index;
        /**
         * Set only by the audio constructor.
         */
        private ImageView iv;

        public OnClick(int i) {
            index = i;
        }

        public OnClick(int i, ImageView a) {
            index = i;
            iv = a;
        }

        @Override
        public void onClick(View v) {
            // The message is read by the stored position at the moment of the tap.
            ConsultMessage consultMessage = list.get(index).consultMessage;     //消息对象
            int id = v.getId();
            // Retry puts the row back to sending (progress bar) and refreshes before handing the
            // message to the host; setMsgSendState can later update it by its sendId.
            if (id == R.id.item_right_send_fail_tv) {
                consultMessage.sendType = 1;
                notifyDataSetChanged();
                if (onClickAdapter != null) {
                    onClickAdapter.onMsgAgainSend(consultMessage);
                }
            }
            //点击文章
            if ((id == R.id.item_left_article_tv || id == R.id.item_right_article_tv)
                    && "ARTICLE".equals(consultMessage.replyContentType)) {
                ArticleBean article = consultMessage.getArticle();
                // Opens the article detail screen by the activity name registered with the
                // application, passing the article id as the only argument.
                ActivityUtile.startActivity(MBaseApplication.application.getActivityClass("MDocArtDetailActivity"), new String[]{article.articleId});
            }
            //点击图片
            if (id == R.id.item_left_msg_iv || id == R.id.item_right_msg_iv) {
                // The image viewer is given the local path when set, otherwise the remote replyContent.
                ArrayList<String> list = new ArrayList<>();
                list.add(!TextUtils.isEmpty(consultMessage.localityPath) ? consultMessage.localityPath : consultMessage.replyContent);
                if (onClickAdapter != null) {
                    onClickAdapter.onShowImage(list);
                }
            }
            //点击播放
            if (id == R.id.item_right_voice_rl || id == R.id.item_left_voice_rl) {
                // Any current playback is stopped first. Tapping the row stored in indexPlay only
                // stops playback and clears indexPlay, so the next tap plays it again.
                MediaPlayerManager.getInstance().setMediaPlayerStop();  //停止
                if (indexPlay == index) {    //是同一条就只停止播放
                    indexPlay = -1;
                    return;
                }
                indexPlay = index;   //第几个正在播放的
                Log.e("conlocalityPath = ", "" + consultMessage.localityPath);
                // Both the remote replyContent and the local path are handed to the player; the
                // row starts animating only after MediaListener sees state 100 and refreshes.
                MediaPlayerManager.getInstance().setDataSourcePlay(consultMessage.replyContent, consultMessage.localityPath);     //开始播放
            }
            //点击头像
            if (id == R.id.item_left_hend_iv && TextUtils.isEmpty(followDocpatId)) {
                return;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            //复制文字内容
            if (v.getId() == R.id.item_left_msg_tv || v.getId() == R.id.item_right_msg_tv) {
                // A long press on a text bubble copies the trimmed replyContent, including any
                // HTML markup it holds; blank content copies nothing.
                String str = list.get(index).consultMessage.replyContent.trim();
                if (!TextUtils.isEmpty(str)) {
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                    clip.setText(str); // 复制
                    ToastUtile.showToast("已经复制到剪贴板");
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    /**
     * Caches both columns of a row; the getters index the two-slot arrays with type, so createView
     * writes to whichever column setType chose.
     */
    class ViewHolder {
        private int type;
        /**
         * views[0] is the left column, views[1] the right, views[2] the system block.
         */
        public View[] views = new View[3];    //左右上
        public TextView[] namesTv = new TextView[2];
        public TextView[] timesTv = new TextView[2];
        public TextView[] msgsTv = new TextView[2];
        public LinearLayout[] articlesLl = new LinearLayout[2];
        public TextView[] articlesTv = new TextView[2];
        public RelativeLayout[] voicesRl = new RelativeLayout[2];
        public ImageView[] voicesIv = new ImageView[2];
        public TextView[] voicesTv = new TextView[2];
        public ImageView[] heandsIv = new ImageView[2];
        public ImageView[] imagesIv = new ImageView[2];
        public RelativeLayout sendStateView;
        public TextView sendRestTv;
        public ProgressBar sendProgressBar;
        public LinearLayout examineLl;
        public TextView examineTypeTv;
        public TextView examineNameTv;
        public TextView examineProjectTv;
        public TextView msgPromptTv;

        /**
         * Shows one of the three blocks and stores the array slot the getters use: 1 maps to slot
         * 1 (right), 2 to slot 0 (left), 3 to 2 for the system block; any other value changes
         * nothing.
         */
        public void setType(int type) {  //1是自己的
            switch (type) {
                case 1:
                    this.type = 1;
                    this.views[0].setVisibility(View.GONE);
                    this.views[1].setVisibility(View.VISIBLE);
                    this.views[2].setVisibility(View.GONE);
                    break;
                case 2:
                    this.type = 0;
                    this.views[0].setVisibility(View.VISIBLE);
                    this.views[1].setVisibility(View.GONE);
                    this.views[2].setVisibility(View.GONE);
                    break;
                case 3:
                    this.type = 2;   //系统
                    this.views[0].setVisibility(View.GONE);
                    this.views[1].setVisibility(View.GONE);
                    this.views[2].setVisibility(View.VISIBLE);
                    break;
            }
        }

        public int getType() {
            return type;
        }

        public TextView getTimeView() {
            return timesTv[type];
        }

        public TextView getNameView() {
            return namesTv[type];
        }

        public TextView getMsgView() {
            return msgsTv[type];
        }

        public TextView getArticleView() {
            return articlesTv[type];
        }

        public View getArticleLayout() {
            return articlesLl[type];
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
    }

    private void stopAnimation(boolean isLeft, ImageView iv) {
        // Shows the still third frame for the given side.
        iv.setImageResource(isLeft ? R.mipmap.play_voice_left_3 : R.mipmap.play_voice_right_3);
    }

    private void statrtAnimation(boolean isLeft, ImageView iv) {
        // The drawable resources have to be animation lists, since getDrawable is cast to
        // AnimationDrawable and started at once.
        iv.setImageResource(isLeft ? R.drawable.play_voice_left : R.drawable.play_voice_right);
        AnimationDrawable animation = (AnimationDrawable) iv.getDrawable();
        animation.start();
    }

    /**
     * 录音播放回插
     */
    private MediaListener mediaListener;

    /**
     * The screen calls this when it closes, so the shared player lets go of this list.
     */
    public void onDestroy() {
        // Removes the same instance that the constructor registered.
        MediaPlayerManager.getInstance().removeOnMediaListener(mediaListener);
    }

    class MediaListener implements MediaPlayerManager.OnMediaPlayerListener {

        @Override
        public void onPayState(MediaPlayer mediaPlayer, int playState, String msg) {
            // Only state 100 turns isPlay on; 101 and 103 turn it off but keep indexPlay, 102 also
            // clears indexPlay, and other values are ignored; each refresh lets createView redraw
            // the voice icons.
            switch (playState) {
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
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {

        }

        @Override
        public void onError(MediaPlayer mediaPlayer, int what, int extra) {
            // An error turns playback off but keeps indexPlay, so the next tap on that row takes
            // the stop-only path in OnClick.
            isPlay = false;
            notifyDataSetChanged();
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

        }
    }

    /**
     * adapter中元素点击接口
     */
    public interface OnClickAdapter {
        /**
         * Receives a one-element list with the tapped picture's local path or, failing that, its
         * replyContent.
         */
        void onShowImage(ArrayList<String> path);  //点击图片 查看图片

        /**
         * Called after the row has already been switched back to sending.
         */
        void onMsgAgainSend(ConsultMessage msg);   //消息重新发送
    }

    public void setOnClickAdapter(OnClickAdapter clickAdapter) {
        // Without a listener, retry taps only switch the row back to sending and picture taps do
        // nothing.
        onClickAdapter = clickAdapter;
    }
}
