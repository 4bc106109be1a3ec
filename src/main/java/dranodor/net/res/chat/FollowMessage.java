/*
 * Represents a chat message in a doctor–patient follow-up conversation, deserialized from JSON
 * with unknown properties ignored, plus a client-side sendType state. msgType decides how
 * msgContent is read: as plain text, as a media URL, or as a JSON payload. That payload is parsed
 * on demand into an article, examination or consult object and cached in a field.
 * getLastChatContent gives a one-line preview, and getDuration formats a length given in
 * milliseconds.
 */
package dranodor.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import modulebase.data.ArticleBean;

import dranodor.net.res.consult1.ConsultBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable {

    public int sendType;//0:默认 1:发送中 2:发送成功 3:发送失败(网络问题)

    public String followDocpatId;
    public String sendId;
    public String msgSenderId;
    public Boolean msgReadStatus;
    public String msgReciverId;
    public String msgSenderType;
    public String msgViewType;
    public String msgLevel;
    public String msgType;
    public String msgContent;
    public String msgReciverType;
    public Date createTime;
    public String duration;
    public String localityPath;
    public Date msgReadTime;
    public boolean is7NError;
    private ArticleBean chatArticle;
    private ChatExamine chatExamine;
    //咨询消息
    @JsonIgnore
    ConsultBean consultBean;

    /**
     * This getter writes to the object: a null msgType is stored back as empty. Known non-text
     * types map to bracketed labels. TEXT returns msgContent as is, even when it is null. Unknown
     * types fall through, and only there is a null content replaced by an empty string.
     */
    public String getLastChatContent() {
        if (msgType == null)
            msgType = "";
        switch (msgType) {
            case "TEXT":
                return msgContent;
            case "ARTICLE":
                return "[文章]";
            case "PIC":
                return "[图片]";
            case "AUDIO":
                return "[语音]";
            case "INSPECT":
                return "[检验]";
            case "CHECK":
                return "[检查]";
            case "CONSULT":
                return "[咨询]";
        }
        if (msgContent == null)
            msgContent = "";
        return msgContent;
    }

    /**
     * Returns true only when the sender type is exactly "DOC"; any other value, or null, gives
     * false.
     */
    public boolean getMsgSenderType() {
        return "DOC".equals(msgSenderType);
    }

    public String getMsgType() {
        return msgType;
    }

    /**
     * Returns null rather than an empty list for anything but PIC or AUDIO, so callers must check
     * for null.
     */
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = null;
        if ("PIC".equals(msgType) || "AUDIO".equals(msgType)) {
            urls = new ArrayList<>();
            urls.add(msgContent);
        }
        return urls;
    }

    /**
     * Parses msgContent once and caches the result. If parsing yields null, an empty ArticleBean
     * is cached instead, so this getter never returns null.
     */
    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.json2Obj(msgContent, ArticleBean.class);
        }
        if (chatArticle == null)
            chatArticle = new ArticleBean();
        return chatArticle;
    }


    public String getDuration() {
        if (TextUtils.isEmpty(duration))
            return "";
        // Duration is in milliseconds. E.g. "95000" gives 95 s, shown as 1′35″, and "60000" gives
        // just 1′. Anything under one second yields an empty string.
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

    /**
     * Unlike getArticle, a failed parse leaves the field null. The next call parses again, and
     * this method can return null.
     */
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = Json.json2Obj(msgContent, ChatExamine.class);
        }
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    /**
     * Lazily parses msgContent as a consult and caches it. As with getExamine, a failed parse
     * returns null and is retried on the next call.
     */
    @JsonIgnore
    public ConsultBean getConsultMsg() {
        if (consultBean == null) {
            consultBean = Json.json2Obj(msgContent, ConsultBean.class);
        }
        return consultBean;
    }
}
