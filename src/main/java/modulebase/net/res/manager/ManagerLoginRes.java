/*
 * Admin login answer with its own envelope fields instead of extending MBaseResult; it is not
 * Serializable itself, only its nested types are.
 */
package modulebase.net.res.manager;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 管理员登录的返回: obj.adminUserVo 是管理员的信息, token 是登录凭证
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ManagerLoginRes {
    public boolean succ;
    public String msg;
    public int code;
    public String token;
    /**
     * Null when the JSON omits obj, so check it before reading adminUserVo.
     */
    public ManagerLoginObj obj;

    /**
     * 登录后存在本地(MBaseApplication.setManagerInfo)
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ManagerLoginObj implements Serializable {
        public ManagerUserInfo adminUserVo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ManagerUserInfo implements Serializable {
        public String id;// 管理员ID
        public String userName;// 管理员姓名
        public String companyName;// 所属机构
        public String companyHospitalId;// 所属机构ID
        /**
         * Kept in the admin record, apart from the envelope's token field.
         */
        public String userToken;
    }
}
