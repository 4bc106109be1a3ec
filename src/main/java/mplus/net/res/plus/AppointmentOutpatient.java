/*
 * Holds one face-to-face outpatient extra-slot application as read from JSON, with Jackson
 * skipping any JSON property that has no matching field; getSex turns the contact's ID card or
 * gender code into display text.
 */
package mplus.net.res.plus;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 门诊面对面加号申请表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentOutpatient implements Serializable {
    public String id;
    /**
     * 医生
     */
    public String docId;
    /**
     * 就诊人
     */
    public String patId;
    /**
     * 病情描述
     */
    public String description;
    /**
     * 加号时间
     */
    public Date arrangeTime;
    /**
     * 加号上下午(AM上午;PM下午)
     */
    public String arrangeAmpm;
    /**
     * 加号状态
     */
    public String numStatus;
    public String remark;
    /**
     * 拒绝加号原因
     */
    public String refuseReason;
    /**
     * 联系人
     */
    public String compatName;
    /**
     * 性别
     */
    public String compatGender;
    /**
     * 年龄
     */
    public Integer compatAge;
    /**
     * 联系人身份证号
     */
    public String compatIdcard;
    /**
     * 联系电话
     */
    public String compatMobile;
    public Boolean hasAtta;


    /**
     * Marked ignored so Jackson does not treat getSex as a "sex" property. A non-empty ID card
     * number takes priority and is handed to IdCardUtil; otherwise "M" maps to "男", "F" to "女",
     * and null or any other code leaves "未知".
     */
    @JsonIgnore
    public String getSex() {
        String gender = "未知";
        if (!TextUtils.isEmpty(compatIdcard))
            return IdCardUtil.getCradGender(compatIdcard);

        gender = "M".equals(compatGender) ? "男" : gender;
        gender = "F".equals(compatGender) ? "女" : gender;
        return gender;
    }


}
