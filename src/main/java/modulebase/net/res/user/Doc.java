/*
 * Holds a doctor's profile for Jackson and Java serialization, with getters that turn missing
 * values into display defaults. @JsonIgnore keeps Jackson from mapping the mobile and ID number
 * fields, so they are filled only by direct assignment or Java serialization. The masking getters
 * read them through null-safe accessors.
 */
package modulebase.net.res.user;

import android.text.TextUtils;

import basemodule.R;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Doc implements Serializable {
    public String id;
    public String docName;
    @JsonIgnore
    public String docMobile;
    public String docGender;
    @JsonIgnore
    public String docIdcard;
    public String docTitle;
    public String docType;
    public String docDegree;
    public String docResume;
    public boolean baiduFaceStatus;
    public String docSkill;
    public String docWords;
    public String docScoure;
    public String docStatus;
    public String docAvatar;
    public String docWordsMedia;
    public String outpatientTime;
    public String famous;
    public String commentNum;
    public boolean isLogin;

    public String hosId;
    public String hosName;

    public String deptId;
    public String deptName;

    /**
     * These two fields are reachable only through getters that replace an empty value with "0" and
     * store it back into the field.
     */
    private String fansNum;
    private String serveNum;

    public String docQrcode;
    public String hosType;
    public String loginTime;
    public String isAuth;



    @JsonIgnore
    public String getDocPhone(){
        return docMobile==null?"":docMobile;
    }


    @JsonIgnore
    public String getDocIdCard() {
        return docIdcard==null?"":docIdcard;
    }

    //隐藏身份证号
    @JsonIgnore
    public String getHintCard() {
        // Keeps the first 3 and last 4 characters and inserts length minus 10 asterisks. An
        // 18-character number becomes 3 characters, 8 asterisks and the last 4, and at length 10
        // or less no asterisks appear.
        if (TextUtils.isEmpty(getDocIdCard())) {
            return "缺失";
        }
        String start = "";
        String end = "";
        int maxLength = getDocIdCard().length();
        if (maxLength > 3) {
            start = getDocIdCard().substring(0, 3);
        }
        if (maxLength > 7) {
            end = getDocIdCard().substring(maxLength - 4, maxLength);
        }
        int newMaxLength = maxLength - 10;
        for (int j = 0; j < newMaxLength; j++) {
            start = start + "*";
        }
        start = start + end;
        return start;
    }


    //隐藏手机号
    @JsonIgnore
    public String getHintPhone() {
        // Keeps the first 3 and last 3 characters with length minus 6 asterisks between them, so
        // an 11-digit number becomes 3 digits, 5 asterisks and 3 digits.
        if(TextUtils.isEmpty(getDocPhone())){
            return "";
        }
        String start = "";
        String end = "";
        int maxLength = getDocPhone().length();
        if (maxLength > 3) {
            start = getDocPhone().substring(0, 3);
        }
        if (maxLength > 6) {
            end = getDocPhone().substring(maxLength - 3, maxLength);
        }
        int newMaxLength = maxLength - 6;
        for (int j = 0; j < newMaxLength; j++) {
            start = start + "*";
        }
        start = start + end;
        return start;
    }


    public String getDocScoure(){
        // Writes the empty-string default back into the field, so later direct reads of the field
        // also see a non-null value.
        if(TextUtils.isEmpty(docScoure)){
            docScoure = "";
        }
        return docScoure;
    }

    public String getServeNum(){
        if(TextUtils.isEmpty(serveNum)){
            serveNum = "0";
        }
        return serveNum;
    }

    public String getFansNum(){
        if(TextUtils.isEmpty(fansNum)){
            fansNum = "0";
        }
        return fansNum;
    }

    //通过性别获取头像
    public int getDefaultHead(){
        // Falls back to the neutral avatar for any gender code other than M or F, including null.
        int drawable = R.mipmap.default_doc_head;
        if("M".equals(docGender)){
            drawable = R.mipmap.default_doc_man;
        }
        if("F".equals(docGender)){
            drawable = R.mipmap.default_doc_woman;
        }
        return drawable;
    }


    public String getDeptName(){
        if(TextUtils.isEmpty(deptName)){
            return "";
        }
        return deptName;
    }

    public String getHosName(){
        if(TextUtils.isEmpty(hosName)){
            return "";
        }
        return hosName;
    }
}
