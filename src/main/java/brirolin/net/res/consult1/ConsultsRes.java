/*
 * Holds one entry of the consultation list: the consultation itself plus its patient or doctor,
 * attachments, praise record and follow link, with helpers for the list view. Read state combines
 * the unread counter with consultInfo.isRead, and setReadAll clears both together. Several helpers
 * read consultInfo directly, so it must be set before they are called. The attachment and image
 * lists are built on first use and cached.
 */
package brirolin.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brirolin.net.res.FollowDocpat;
import brirolin.net.res.Pat;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;

/**
 * 咨询列表item
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {
    public List<UserCommonPatRecord> userCommonPatRecordList;
    public ConsultInfo consultInfo;//咨询内容
    public Pat userPat;//	用户信息，可能为空
    public Doc userDocVo;//	用户信息，可能为空
    public List<AttaRes> attaList;//	图片、语音，可能为空
    public String consultStatusDescription; //咨询状态描述
    public String consultTimeFormat;
    public String betweenConsultTime;
    public ConsultPraiseRecord praiseRecord;//赞表情记录
    public FollowDocpat followDocpat;
    public String waitCount;

    public String getFollowDocpatId() {
        return followDocpat != null ? followDocpat.id : "";
    }

    public String noReadReplyCount;//未读消息数量

    public boolean isRead() {
        // Counts as read if the unread count reads as 0, with 0 also passed as the fallback, or if
        // the consultation is flagged "true"; a count of "3" with isRead "true" still counts as
        // read.
        return NumberUtile.getStringToInt(noReadReplyCount, 0) == 0 || "true".equals(consultInfo.isRead);
    }

    public boolean hasNoRead() {
        return NumberUtile.getStringToInt(noReadReplyCount, 0) == 0;
    }

    public void setReadAll() {
        noReadReplyCount = "0";
        consultInfo.isRead = "true";
    }

    public ArrayList<String> imageUrls;

    public ArrayList<String> getImageUrls() {
        // Built only once from the attachments, so attachments added later are not reflected;
        // getAttaList ensures the loop never runs over null.
        if (null == imageUrls) {
            //构建图片地址列表
            imageUrls = new ArrayList<String>();
            attaList = getAttaList();
            for (int i = 0; i < attaList.size(); i++) {
                AttaRes attaRes = attaList.get(i);
                imageUrls.add(attaRes.getUrl());
            }
        }
        return imageUrls;
    }

    public List<AttaRes> getAttaList() {
        if (null == attaList)
            attaList = new ArrayList<>();
        return attaList;
    }

    public String getConsultId() {
        return consultInfo.id;
    }

    public boolean isReplyHistory() {
        return consultInfo.lastReplyTime != null; //LastReplyTime 是最后回复的时间
    }

    //第一条就诊人记录的病历号
    public String getCompatRecord() {
        UserCommonPatRecord info = null;
        if (userCommonPatRecordList != null && userCommonPatRecordList.size() > 0)
            info = userCommonPatRecordList.get(0);
        return info != null ? info.compatRecord : "";
    }

    public boolean isZan() {
        return praiseRecord != null;
    }

    //是否视频咨询
    public boolean isVideoConsult() {
        if (TextUtils.isEmpty(betweenConsultTime))
            return false;
        // betweenConsultTime must parse as an integer; values up to 15, such as "15", mark a video
        // consultation, while "16" does not.
        return Integer.valueOf(betweenConsultTime) <= 15;

    }
}
