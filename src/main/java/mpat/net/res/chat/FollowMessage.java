package mpat.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.jalvalio.utiles.Json;
import com.library.baseui.utile.other.NumberUtile;
import java.util.ArrayList;
import java.util.Date;
import mpat.ui.bean.ChatArticleBean;
import mpat.ui.bean.ChatConsultBean;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable {
    public int sendType;//0:默认 1:发送中 2:发送成功 3:发送失败
    public String id;
    public String followDocpatId;
    public String sendId;
    public String msgSenderType;
    public String msgType;
    public String msgContent;
    public Date createTime;
    public String duration;
    public String localityPath;
    public boolean is7NError;
    @JsonIgnore
    private ChatArticleBean chatArticle;
    @JsonIgnore
    private ChatExamine chatExamine;
    @JsonIgnore
    private ChatConsultBean consultBean;

    public String getLastChatContent() {
        if (msgType == null) {
            msgType = "";
        }
        switch (msgType) {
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
        return msgContent == null ? "" : msgContent;
    }

    // The doctor sent it
    @JsonIgnore
    public boolean isMeSender() {
        return "DOC".equals(msgSenderType);
    }

    public String getMsgType() {
        return msgType;
    }

    // The picture or sound, null for other types
    @JsonIgnore
    public ArrayList<String> getUrls() {
        if (!"PIC".equals(msgType) && !"AUDIO".equals(msgType)) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(msgContent);
        return urls;
    }

    // duration in milliseconds, shown as minutes and seconds, e.g. 75000 as 1′15″
    public String getDuration() {
        int time = NumberUtile.getStringToInt(duration, 0) / 1000;
        String text = "";
        if (time / 60 > 0) {
            text = time / 60 + "′";
        }
        if (time % 60 > 0) {
            text += time % 60 + "″";
        }
        return text;
    }

    @JsonIgnore
    public ChatArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = Json.json2Obj(msgContent, ChatArticleBean.class);
        }
        if (chatArticle == null) {
            chatArticle = new ChatArticleBean();
        }
        return chatArticle;
    }

    @JsonIgnore
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = Json.json2Obj(msgContent, ChatExamine.class);
        }
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    @JsonIgnore
    public ChatConsultBean getConsultMsg() {
        if (consultBean == null) {
            consultBean = Json.json2Obj(msgContent, ChatConsultBean.class);
        }
        if (consultBean == null) {
            consultBean = new ChatConsultBean();
        }
        return consultBean;
    }
}
