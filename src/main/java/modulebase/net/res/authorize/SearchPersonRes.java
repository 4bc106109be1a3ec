/*
 * Reads the answer of a person lookup: obj holds an empty flag, three profile slots and the
 * person's device types. Check empty first, since a lookup with no match sets it true. PersonRes
 * is also used by SearchAllDataRes, so its fields cover patients, doctors and nurses.
 */
package modulebase.net.res.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查找要授权(或申请查看)数据的人: 他的信息和他的设备类型
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchPersonRes implements Serializable {
    private int code;
    private String msg;
    private RequestDataRes obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RequestDataRes getObj() {
        return obj;
    }

    /**
     * 查到的人: 没查到时 empty 为 true
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RequestDataRes implements Serializable {
        public boolean empty;
        public PersonRes userInfo;
        public PersonRes docInfo;
        public PersonRes nurseInfo;
        public ArrayList<DeviceRes> deviceTypes;
    }

    /**
     * 患者、医生或护士
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PersonRes implements Serializable {
        public String id;
        public String patName;
        public String patMobile;
        public String docName;
        public String nurseName;
        public String hosName;
        public String deptName;
    }

    /**
     * 一类设备数据; grantFlag 0 可授权, 3 已选中要申请
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DeviceRes implements Serializable {
        public String id;
        public String typeName;
        /**
         * A string, so compare it with "0" or "3", not with ints.
         */
        public String grantFlag;
    }
}
