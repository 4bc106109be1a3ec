/*
 * Reads the answer listing all data grants. The envelope holds code, msg and obj; obj.usings
 * splits people into two lists, and each person entry carries profiles plus one AllDataRes per
 * kind of data granted or requested. Profiles reuse SearchPersonRes.PersonRes.
 */
package modulebase.net.res.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据授权的全部关系: usings.others 是我授权给别人的, usings.owners 是别人授权给我的
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchAllDataRes implements Serializable {
    /**
     * Private with getters only, so callers read the envelope but cannot change it.
     */
    private int code;
    private String msg;
    private AllData obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AllData getObj() {
        return obj;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AllData implements Serializable {
        public Usings usings;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Usings implements Serializable {
        public ArrayList<AllDataRes2> others;
        public ArrayList<AllDataRes2> owners;
    }

    /**
     * 一个人和与他相关的各类数据授权; userType 为 PAT、DOC 或 NURSE
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AllDataRes2 implements Serializable {
        public String userType;
        public SearchPersonRes.PersonRes userInfo;
        public SearchPersonRes.PersonRes docInfo;
        public SearchPersonRes.PersonRes nurseInfo;
        /**
         * One entry per data kind linked to this person; null when the JSON omits it.
         */
        public ArrayList<AllDataRes> list;
    }

    /**
     * 一类数据的授权
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AllDataRes implements Serializable {
        public String id;
        public String deviceTypeId;
        //如 BLOOD_PRESSURE, BRACELET
        public String typeKey;
        public String typeName;
        public String applyUserId;
        public String grantUserId;
        public String status;
        public String statusStr;
        //申请时间(毫秒数)
        public String applyTime;
    }
}
