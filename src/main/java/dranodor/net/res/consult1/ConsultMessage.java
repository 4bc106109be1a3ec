/*
 * One reply within a consultation, deserialized from JSON with unknown properties ignored, plus
 * client-side send state. replyContent holds text, a media path, or a JSON payload that getArticle
 * and getExamine parse lazily and cache. getDuration formats a millisecond length, and
 * getReplyTime falls back to createTime. getMsgType classifies the reply from its content type and
 * message level.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.Serializable;
import java.util.Date;

import modulebase.data.ArticleBean;

import dranodor.net.res.chat.ChatExamine;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {
    public String consultId;
    public String replyContent;
    public String localityPath;
    public String replierId;
    public String replierType; //回复人类型  PAT患者、DOC医生、NURSE护士、PHA药师、SCHEDULE管理者
    public String replyContentType; //PIC图片 AUDIO音频 VIDEO视频
    public String msgLevel; //消息级别  SYS系统消息 USER普通医生消息
    public String duration;
    public Date createTime;
    public Date replyTime;
    public Boolean hasAtta;
    public boolean is7NError;  //七牛异常标志

    public int sendType;//0:默认 1:发送中 2:发送成功 3:发送失败(网络问题)
    private Boolean isRead; //系统是否已读
    private ArticleBean chatArticle;
    public String sendId;
    private ChatExamine chatExamine;

    /**
     * Milliseconds become minutes and seconds. E.g. "5000" gives 5″ and "3600000" gives 60′, and
     * under one second the result is empty.
     */
    public String getDuration() {
        if (TextUtils.isEmpty(duration))
            return "";
        int time = NumberUtile.getStringToInt(duration, 0) / 1000;
        int m = time / 60;
        String mm = "";
        if (m > 0)
            mm = m + "′";
        String ss = "";
        int s = time % 60;
        if (s > 0)
            ss = s + "″";
        return mm + ss;
    }

    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.json2Obj(replyContent, ArticleBean.class);
        }
        if (chatArticle == null)
            chatArticle = new ArticleBean();
        return chatArticle;
    }


    /**
     * A failed parse still ends in a cached empty ChatExamine, so this never returns null, unlike
     * the same method on FollowMessage.
     */
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = Json.json2Obj(replyContent, ChatExamine.class);
        }
        if (chatExamine == null)
            chatExamine = new ChatExamine();
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    /**
     * Falls back to createTime, which may itself be null.
     */
    public Date getReplyTime() {
        if (replyTime == null)
            return createTime;
        return replyTime;
    }


    /**
     * An empty content type means TEXT. Otherwise USER-level replies keep their content type and
     * any other level becomes SYS. msgLevel must be non-null whenever replyContentType is set,
     * because equals is called on it.
     */
    public String getMsgType() {
        if (TextUtils.isEmpty(replyContentType)) {
            return "TEXT";
        } else if (msgLevel.equals("USER")) {
            return replyContentType;
        } else {
            return "SYS";
        }
    }

}
