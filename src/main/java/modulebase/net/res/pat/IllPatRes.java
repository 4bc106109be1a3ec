/*
 * Holds one frequently used patient profile that Jackson maps while ignoring unknown properties,
 * plus a list of per-hospital record bindings keyed by bookHosId. The mutators replace, add or
 * remove the binding for one hospital. The lookup getters go through getCommonPatRecord on that
 * same list to build display text such as record numbers and hospital names. Several methods turn
 * a null list into an empty one, so after any of them the list is non-null.
 */
package modulebase.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.utile.other.DefaultData;
import modulebase.utile.other.TextCustomUtils;

/**
 * 常用就诊人
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class IllPatRes implements Serializable {
    public String id;
    public String patId;//院方患者id
    public String relationship;//与患者自己关系
    public String areaCode;//地区编码
    public String areaName;//地区名称
    public Date createTime;
    public String creatorType;
    public String creatorId;
    public String modifierType;
    public String modifierId;
    public Date modifyTime;
    public boolean self;//是自己为true反之false
    public String commpatName;//患者姓名
    public String commpatGender;//F女， M男
    public String commpatAge;//患者年龄
    public String commpatAgeDesc;//患者年龄描述
    public String commpatMobile;//患者手机号
    public String commpatIdcard;//身份证
    public String commpatIdcardType;//身份证类型
    public boolean authStatus;
    public List<UserCommonPatRecord> userCommonPatRecords;//患者绑定

    public IllPatRes() {

    }

    //更正当前最新的病案号
    @JsonIgnore
    public void updatePatRecord(UserCommonPatRecord patRecord) {
        // Replaces the binding whose bookHosId matches the incoming one in place, keeping its
        // position, or appends it when none matches. The incoming bookHosId must be non-null
        // because equals is called on it.
        String bookHosId = patRecord.bookHosId;
        if (userCommonPatRecords == null){
            userCommonPatRecords = new ArrayList<>();
        }
        boolean isExistData = false;
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            if (bookHosId.equals(userCommonPatRecords.get(i).bookHosId)) {
                isExistData = true;
                userCommonPatRecords.set(i, patRecord);
                break;
            }
        }
        if (!isExistData) {
            userCommonPatRecords.add(patRecord);
        }
    }

    //解绑病案号
    @JsonIgnore
    public void onPatRecordUnbound(String bookHosId) {
        // Removes only the first entry with that bookHosId and then stops. An id that is not in
        // the list leaves it unchanged.
        if(userCommonPatRecords==null){
            userCommonPatRecords = new ArrayList<>();
        }
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            if (bookHosId.equals(userCommonPatRecords.get(i).bookHosId)) {
                userCommonPatRecords.remove(i);
                break;
            }
        }
    }

    //返回患者绑定病案号
    public String getILlNumberInfo() {
        // A null list and an empty list both give the not-bound text, and one entry gives 已绑定.
        // Three entries give " 已绑定3家医院", because the last check overrides the earlier one.
        if(userCommonPatRecords==null){
            return "暂未绑定病案号";
        }
        String number = "";
        if (userCommonPatRecords.size() != 0) {
            number = "已绑定";
        }
        if (userCommonPatRecords.size() == 0) {
            number = "暂未绑定病案号";
        }
        if (userCommonPatRecords.size() != 0&&userCommonPatRecords.size() > 1) {
            number = " 已绑定" + userCommonPatRecords.size() + "家医院";
        }
        return number;
    }

    //用医院获得患者在当前医院的病案号
    public String getCompatRecordShow(String bookHosId) {
        String record = "";
        UserCommonPatRecord patRecord = getCommonPatRecord(bookHosId);
        if (patRecord != null) {
            record = patRecord.compatRecord;
        }
        // Falls back to the not-bound text both when no binding matches and when the matching
        // binding has an empty record number.
        if (TextUtils.isEmpty(record)) {
            record = "暂未绑定病案号";
        }
        return record;
    }

    //设置医院名字
    public String setHosName(String bookHosId, String bookHosName) {
        String record = "";
        UserCommonPatRecord patRecord = getCommonPatRecord(bookHosId);
        // Only updates a binding that already exists; with no match nothing in the list changes.
        if (patRecord != null) {
            patRecord.bookHosName = bookHosName;
        }
        return record;
    }



    public String getHosName(String bookHosId) {
        String record = "";
        UserCommonPatRecord patRecord = getCommonPatRecord(bookHosId);
        if (patRecord != null) {
            record = patRecord.bookHosName;
        }
        return record;
    }


    //用医院获得患者在当前医院的病案号
    public String getCompatRecordNumber(String bookHosId) {
        // Unlike getCompatRecordShow, returns an empty string rather than display text when
        // nothing is found. It also returns early on an empty bookHosId.
        if (TextUtils.isEmpty(bookHosId)) {
            return "";
        }
        String record = "";
        UserCommonPatRecord patRecord = getCommonPatRecord(bookHosId);
        if (patRecord != null) {
            record = patRecord.compatRecord;
        }
        return record;
    }


    @JsonIgnore
    public UserCommonPatRecord getCommonPatRecord(String bookHosId) {
        // A linear scan that returns the first binding for the hospital. It returns null when the
        // list is null or nothing matches, and callers must check for that null.
        if(userCommonPatRecords==null)return null;
        UserCommonPatRecord patRecord = null;
        for (int i = 0; i < userCommonPatRecords.size(); i++) {
            UserCommonPatRecord record = userCommonPatRecords.get(i);
            if (bookHosId.equals(record.bookHosId)) {
                patRecord = record;
                break;
            }
        }
        return patRecord;
    }

    public boolean isBindRecord(){
        if(userCommonPatRecords==null){
            userCommonPatRecords = new ArrayList<>();
        }
        boolean isBind = false;
        // Counts as bound only if some binding carries a non-empty record number; bindings with an
        // empty compatRecord do not count.
        for(int i=0;i<userCommonPatRecords.size();i++){
            UserCommonPatRecord item = userCommonPatRecords.get(i);
            if(!TextUtils.isEmpty(item.compatRecord)){
                isBind = true;
                break;
            }
        }
        return isBind;
    }

    public String getPatAge() {
        // A missing or empty age is shown as "0".
        if(TextCustomUtils.isEmpty(commpatAge)){
            return "0";
        }
        return commpatAge;
    }
    public String getPatGender(){
        return DefaultData.getSex(commpatGender);
    }
}
