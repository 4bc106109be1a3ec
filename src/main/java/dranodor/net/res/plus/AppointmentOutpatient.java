/*
 * Holds one outpatient appointment request read from JSON, with a helper that yields the patient's
 * sex as a display label.
 */
package dranodor.net.res.plus;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 门诊预约
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AppointmentOutpatient implements Serializable {
    public String compatMobile;
    public String remark;
    public String id;
    public String compatGender;
    public String refuseReason;
    public String compatName;
    public String description;
    public Date arrangeTime;
    public String compatIdcard;
    public String numStatus;
    public String arrangeAmpm;
    public String docId;
    public String patId;
    public Boolean hasAtta;
    public Integer compatAge;

    @JsonIgnore
    public String getSex() {
        String name = "";
        // This case returns early, so the gender codes below decide the result only when no ID
        // card number is present.
        if(!TextUtils.isEmpty(compatIdcard)){
            return IdCardUtil.getCradGender(compatIdcard);
        }
        // Without an ID card number, M maps to 男, F replaces the 未知 fallback with 女, and any other
        // or null code stays 未知.
        if ("M".equals(compatGender)) {
            name = "男";
        } else {
            name = "未知";
        }
        if ("F".equals(compatGender)) {
            name = "女";
        }
        return name;
    }
}
