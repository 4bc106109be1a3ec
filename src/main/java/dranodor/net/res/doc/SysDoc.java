/*
 * Carries a doctor's profile fields read from JSON, ignoring unknown properties, and has one
 * helper that turns the gender code into a display label.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.IdCardUtil;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)
public class SysDoc implements Serializable {
    public String id;
    //医院名称
    public String hosName;
    public String docName;
    public String docAvatar;
    //科室名称
    public String deptName;
    //推送id
    public String pushId;
    public String docType;
    //医院id
    public String hosId;
    //科室id
    public String deptId;
    public String docTitle;
    public String docGender;
    public String docSkill;
    public String docDegree;
    public String docStatus;
    public String docQrcode;
    public String docScoure;
    public String docResume;
    public String docWords;
    public String docWordsMedia;

    public String getGender() {
        String name = "";
        // When docGender is empty, the result comes from IdCardUtil.getCradGender applied to that
        // same empty value.
        if(TextUtils.isEmpty(docGender)){
            return IdCardUtil.getCradGender(docGender);
        }
        // Any non-empty code other than M or F yields 未知. The F check runs after the M/else
        // branch, so F overrides the 未知 fallback.
        if ("M".equals(docGender)) {
            name = "男";
        } else {
            name = "未知";
        }
        if ("F".equals(docGender)) {
            name = "女";
        }
        return name;
    }
}
