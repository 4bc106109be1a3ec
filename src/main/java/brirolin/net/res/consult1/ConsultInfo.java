/*
 * Holds one consultation as read from the server, skipping unknown JSON properties, and adds
 * display helpers. Most getters turn a missing number, flag or text into a default such as 0,
 * false, "0" or "" and write that default back into the field, so later direct reads of the field
 * see it too. The deadline helpers format createTime plus one day, and the gender and age helpers
 * turn stored values into Chinese labels.
 */
package brirolin.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

import modulebase.net.res.PneumoniaRes;

//咨询列表item 咨询一些信息
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {
    public String id;
    public String consultInfoNo;
    //咨询类型
    public String consultType;
    public String patId;
    public String hosId;//咨询机构
    public String deptId;//咨询科室
    //咨询渠道
    public String channel;
    //咨询内容
    public String consultContent;
    //咨询状态
    public String consultStatus;
    public String compatRecord;
    //咨询拒绝原因
    public String refuseReason;
    //用户姓名
    public String consulterName;
    //用户性别
    public String consulterGender;
    public Integer consulterAge;
    //团队id
    public String teamId;
    //评论内容
    public String evaluateContent;//评价内容
    //评论时间
    public Date evaluateTime;
    //评论分数
    public Integer evaluateScore;

    //问诊时间
    public Date consultTime;
    //受诊医生id
    public String accepterId;
    //接诊时间
    public Date acceptTime;
    //处理人Id
    public String handlerId;
    //处理时间
    public Date handleTime;
    //完成时间
    public Date completeTime;
    //拒绝人id
    public String refuserId;
    //拒绝人类型
    public String refuserType;
    //拒绝时间
    public Date refuseTime;
    //退款费用
    public Integer refundFee;
    //支付费用
    public Integer payFee;
    //支付状态
    public String payStatus;
    //支付时间
    public Date payTime;
    //创建时间
    public Date createTime;
    public String refundStatus; //退款状态
    public Date refundTime;     //退款时间
    //阅读次数
    public String readCount;
    //点赞次数
    public String praiseCount;
    //回复次数
    public Integer replyCount;
    //最后一次回复时间
    public Date lastReplyTime;
    //最后回复人id
    public String lastReplierId;
    //最后回复人类型
    public String lastReplierType;
    //是否有附件
    public Boolean hasAtta;
    //参数（http网络请求参数名）：isChoice
    public Boolean isChoice;
    //参数（http网络请求参数名）：consulterMobile
    public String consulterMobile;
    //参数（http网络请求参数名）：consulterIdcard
    public String consulterIdcard;

    //建议
    public String consultAdvice;
    //期望时间
    public String hopeTime;
    //期望医生id
    public String hopeDocId;
    //期望科室id
    public String hopeDeptId;
    //期望机构id
    public String hopeHosId;
    //剩余回复次数
    public Integer patReplyRemainNumber;
    //是否转诊
    public Boolean isTransfer;
    public String pneumoniaSwitch;
    //肺炎服务包标题
    public String pneumoniaTitle;
    //肺炎服务包信息
    public PneumoniaRes.PneumoniaObj pneumoniaInfo;
    //疾病名称
    public String illnessName;
    //是否已读
    public String isRead;

    /**
     * Unlike the other getters, this returns -1 for a missing remaining-reply count and leaves the
     * field null, so callers can tell an unknown count from 0.
     */
    public int getReplynum() {
        if (patReplyRemainNumber == null)
            return -1;
        return patReplyRemainNumber;
    }

    /**
     * An empty or null count becomes "0" and is stored back; a value such as "12" is returned
     * unchanged.
     */
    public String getPraiseCount() {
        if (TextUtils.isEmpty(praiseCount))
            praiseCount = "0";
        return praiseCount;
    }

    public String getReadCount() {
        if (TextUtils.isEmpty(readCount))
            readCount = "0";
        return readCount;
    }

    public Integer getPayFee() {
        if (payFee == null)
            payFee = 0;
        return payFee;
    }

    public Integer getConsulterAge() {
        if (consulterAge == null)
            consulterAge = 0;
        return consulterAge;
    }

    public Integer getReplyCount() {
        if (replyCount == null)
            replyCount = 0;
        return replyCount;
    }

    /**
     * A null flag is stored as false first, so the unboxing to boolean never meets null.
     */
    public boolean isChoice() {
        if (isChoice == null)
            isChoice = false;
        return isChoice;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getIllnessName() {
        if (illnessName == null)
            illnessName = "";
        return illnessName;
    }

    /**
     * True only for the exact type code ONE2ONEPIC; a null consultType gives false because equals
     * is called on the literal.
     */
    public boolean isConsultDoc() {
        return "ONE2ONEPIC".equals(consultType);
    }

    public String getConsultEndTime(boolean isHospital) {
        // Needs createTime to be non-null. The deadline is createTime plus 1 day (86,400,000 ms,
        // which fits in an int). For example, created on day 1 at 10:00 gives day 2 at 10:00.
        String time = DateUtile.getDateFormat(new Date(createTime.getTime() + 1 * 24 * 60 * 60 * 1000), DateUtile.DATA_FORMAT_YMD_HM_1);
        // isHospital picks the wording: true speaks of no doctor handling the consultation in
        // time, false addresses the reader directly; both warn that the request is cancelled and
        // refunded after 24 hours.
        return isHospital ?
                "若没有医生在" + time + "前（24小时内）处理该咨询，系统将自动取消申请并为患者退款" :
                "若您未在 " + time + " 前（24小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }


    /**
     * Formats the same createTime-plus-one-day deadline before checking isHospital, so createTime
     * must be non-null even when the result is an empty string.
     */
    public String getConsultVideoEndTime(boolean isHospital) {
        String time = DateUtile.getDateFormat(new Date(createTime.getTime() + 1 * 24 * 60 * 60 * 1000), DateUtile.DATA_FORMAT_YMD_HM_1);
        return isHospital ?
                time + "（24小时内）" :
                "";
    }

    public String getGender() {
        // Maps M to 男 and F to 女 in two passes; any other code, including null, stays 未知, so "X"
        // gives 未知.
        String gender = "M".equals(consulterGender) ? "男" : "未知";
        gender = "F".equals(consulterGender) ? "女" : gender;
        return gender;
    }

    public String getAge() {
        // Null and 0 both give an empty string, so an unknown age and age zero look the same; 30
        // gives "30岁".
        return consulterAge == null || consulterAge == 0 ? "" : consulterAge + "岁";
    }
}
