/*
 * Holds a doctor's home-page statistics, deserialized from JSON with unknown properties ignored.
 * The fields cover follower, like and read counts, unread consult and message counts, ad and news
 * lists, on/off service switches and three rating fields. The three getters turn the rating fields
 * into display text, using placeholder text when values are missing.
 */
package dranodor.net.res;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.app.SysAdSetting;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocIndexVO implements Serializable {
    public int followCount;  //关注数
    public int countVideoConsultUnread;  //接诊中的视频咨询未读消息数
    public int countPhoneConsultUnread;  //接诊中的电话咨询未读消息数
    public int countPicConsultUnread;  //接诊中的图文咨询未读消息数
    public int countMessage;  //未读消息数（系统消息+互动消息）
    public int likeCount;  //点赞数
    public int knowledgeReadCount;  //小程序科普阅读量

    public List<SysAdSetting> sysAdSettings;  //广告列表
    public int articleReadCount;  //阅读数

    public int noReadOutpatientMessage = 0; //接诊消息
    public List<InformationNews> informationNewsList;
    public int noHandleDeptConsultCount = 0; //科室待接诊数量
    public boolean appointmentOutpatientStatus = false; //预约门诊接诊开关(true-开，false-关)
    public boolean videoConsultStatus = false; //视频咨询开关(true-开，false-关)
    public boolean picConsultStatus = false; //图片咨询开关(true-开，false-关)
    //平均响应时间
    public String averageReplyTime;
    //咨询响应率
    public String consultResponseRate;
    //医生评分
    public Double docScore;

    /**
     * An absent score gives an empty string; otherwise the Double's default text is used, e.g. 4.5
     * gives "4.5".
     */
    public String getDocScore() {
        if (docScore == null)
            return "";
        return "" + docScore;
    }

    /**
     * Strips "0." and parses the rest, with 0 passed as the fallback; null or empty becomes "0".
     * E.g. "0.85" gives 85 and then "85%". A zero result gives the no-reply placeholder, and a
     * rate of 100 or more is divided by 100, so 150 gives "1.5%".
     */
    public String getConsultResponseRate() {
        int rate = NumberUtile.getStringToInt(!TextUtils.isEmpty(consultResponseRate) ? consultResponseRate.replace("0.", "") : "0", 0);
        if (rate == 0)
            return "暂无回复";
        if (rate < 100)
            return rate + "%";
        return ((double) rate / 100) + "%";
    }

    /**
     * Only null gets the no-response-time placeholder; an empty string is returned as is.
     */
    public String getAverageReplyTime() {
        if (averageReplyTime == null)
            return "暂无响应时间";
        return "" + averageReplyTime;
    }
}
