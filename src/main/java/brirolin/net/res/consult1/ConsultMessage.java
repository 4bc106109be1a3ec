/*
 * Holds one chat message of a consultation and derives display values from it. replyContent
 * carries either plain content or a JSON payload that getArticle and getExamine parse on first use
 * and cache in private fields. getMsgType decides whether a message shows as user content or as a
 * system notice.
 */
package brirolin.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.Serializable;
import java.util.Date;

import brirolin.net.res.ChatExamine;

import modulebase.data.ArticleBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {
    public String id;
    public String consultId;
    public String sendId;//		string	发送人id
    public int sendType;//发送人类型
    //参数（http网络请求参数名）：replierId
    public String replierId;
    //参数（http网络请求参数名）：replierType
    public String replierType;

    //参数（http网络请求参数名）：hasAtta
    public Boolean hasAtta;
    //参数（http网络请求参数名）：replyTime
    public Date replyTime;
    //参数（http网络请求参数名）：readTime
    public long readTime;
    //参数（http网络请求参数名）：msgVisibleType
    public String msgVisibleType;

    //参数（http网络请求参数名）：msgLevel
    public String msgLevel;
    public String localityPath;//本地路径,
    public boolean is7NError;//为true的时候重发
    //参数（http网络请求参数名）：duration
    public String duration;
    public Date createTime;

    private Boolean isRead;
    private ArticleBean chatArticle;
    private ChatExamine chatExamine;
    //参数（http网络请求参数名）：read
    public boolean read;
    public String replyContentType;
    public String creatorId;
    public String creatorType;
    //参数（http网络请求参数名）：replyContent
    public String replyContent;

    public String getDuration() {
        if (TextUtils.isEmpty(duration))
            return "";
        // duration holds milliseconds as text, read with 0 as the fallback. Integer division drops
        // the rest: "75000" gives 75 s, shown as 1′15″; "60000" gives just 1′, and anything under
        // 1000 gives an empty string.
        int m = NumberUtile.getStringToInt(duration, 0);
        int s = (int) (m / 1000);
        String sValue = "";
        int min = s / 60;
        if (min > 0)
            sValue += min + "′";
        int second = s % 60;
        if (second > 0)
            sValue += second + "″";
        return sValue;
    }

    public ArticleBean getArticle() {
        // The cached object is reused, so later changes to replyContent are not parsed again; a
        // null parse result becomes an empty ArticleBean, so callers never get null.
        if (chatArticle == null)
            chatArticle = Json.json2Obj(replyContent, ArticleBean.class);
        if (chatArticle == null)
            chatArticle = new ArticleBean();
        return chatArticle;
    }

    public ChatExamine getExamine() {
        if (chatExamine == null)
            chatExamine = Json.json2Obj(replyContent, ChatExamine.class);
        if (chatExamine == null)
            chatExamine = new ChatExamine();
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    public Date getReplyTime() {
        // A message without a reply time falls back to its creation time.
        if (replyTime == null)
            return createTime;
        return replyTime;
    }

    public String getMsgType() {
        // An empty content type counts as TEXT before msgLevel is read; otherwise USER messages
        // keep their own type and every other level maps to SYS.
        if (TextUtils.isEmpty(replyContentType))
            return "TEXT";
        if (msgLevel.equals("USER"))// 用户消息
            return replyContentType;
        return "SYS";// 系统消息
    }
}
