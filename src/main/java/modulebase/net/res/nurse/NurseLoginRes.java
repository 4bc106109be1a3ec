/*
 * Holds the parsed reply of the nurse login or registration call, filled by Jackson. The outer
 * object carries code, msg and token, obj carries the nurse's profile, and the profile nests the
 * practising certificate in NurseCertification. All three classes skip JSON keys they do not
 * declare, so extra server fields do not make parsing fail, and all are Serializable so the whole
 * tree can go through Java serialization. Flags such as isAuth and firstLogin stay strings, so
 * checks compare text such as "1". Only some profile fields have setters for changing the held
 * copy after parsing.
 */
package modulebase.net.res.nurse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 护士登录(注册)的返回: obj 是护士的信息, token 是登录凭证
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseLoginRes implements Serializable {
    /**
     * A primitive int, so it is 0 when the JSON has no code key rather than null.
     */
    private int code;
    private String msg;
    /**
     * The reply's own token, kept apart from LoginUserInfo.token; changing the profile's token
     * through its setter leaves this one as parsed.
     */
    private String token;
    /**
     * Null when the JSON has no obj key, so callers of getObj() must check it before reading the
     * profile.
     */
    private LoginUserInfo obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public LoginUserInfo getObj() {
        return obj;
    }

    /**
     * 护士的信息, 登录后存在本地(MBaseApplication.setNurseInfo)
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LoginUserInfo implements Serializable {
        private String id;
        private String name;// 姓名
        private String phone;// 手机号
        private String token;// 登录凭证
        private String registerStatus;// 注册状态
        private String headPortrait;// 头像
        private String sexName;// 性别
        private String age;// 年龄
        private String idNumber;// 身份证号
        private String cardFront;// 身份证正面
        private String cardReverse;// 身份证反面
        private String cardHead;// 手持身份证
        private String hosName;// 医院
        private String deptName;// 科室
        private String title;// 职称
        private String post;// 职务
        private String good;// 擅长
        private String invitationCode;// 邀请码
        /**
         * Null means the key was missing from the JSON, which a text comparison with "1" treats
         * the same as not authenticated.
         */
        private String isAuth;// 是否已认证 1:是
        /**
         * Both audit states are kept as the server sends them; their setters let the held profile
         * take a new state without parsing a new reply.
         */
        private String isHomeNurseAudit;// 身份信息审核状态
        private String isHomeNurseCertificationAudit;// 执业信息审核状态
        /**
         * isFirstLogin returns a String, which Jackson does not take as an is-getter, so this
         * annotation is what makes the private field a property filled from JSON.
         */
        @JsonProperty
        private String firstLogin;// 是否第一次登录 1:是
        /**
         * Null when the reply has no certificate object; the setter replaces it as a whole.
         */
        private NurseCertification homeNurseCertification;// 执业信息

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        /**
         * Changes only the profile's copy of the token, not NurseLoginRes.token.
         */
        public void setToken(String token) {
            this.token = token;
        }

        public String getRegisterStatus() {
            return registerStatus;
        }

        public void setRegisterStatus(String registerStatus) {
            this.registerStatus = registerStatus;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getSexName() {
            return sexName;
        }

        public String getAge() {
            return age;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getCardFront() {
            return cardFront;
        }

        public String getCardReverse() {
            return cardReverse;
        }

        public String getCardHead() {
            return cardHead;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getGood() {
            return good;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public String getIsHomeNurseAudit() {
            return isHomeNurseAudit;
        }

        public void setIsHomeNurseAudit(String isHomeNurseAudit) {
            this.isHomeNurseAudit = isHomeNurseAudit;
        }

        public String getIsHomeNurseCertificationAudit() {
            return isHomeNurseCertificationAudit;
        }

        public void setIsHomeNurseCertificationAudit(String isHomeNurseCertificationAudit) {
            this.isHomeNurseCertificationAudit = isHomeNurseCertificationAudit;
        }

        /**
         * Named like a boolean getter but returns the raw string, e.g. "1" on a first login, so
         * callers compare text and must allow null.
         */
        public String isFirstLogin() {
            return firstLogin;
        }

        public NurseCertification getHomeNurseCertification() {
            return homeNurseCertification;
        }

        public void setHomeNurseCertification(NurseCertification homeNurseCertification) {
            this.homeNurseCertification = homeNurseCertification;
        }

        /**
         * 护士执业证信息
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class NurseCertification implements Serializable {
            private String licenseNumber;// 执业证编号
            private String practiceYear;// 执业年限
            /**
             * Each time and its display form are filled separately from the JSON; nothing here
             * derives one from the other.
             */
            private String registrationTime;// 注册时间
            private String registrationTimeStr;// 注册时间(显示)
            private String effectiveTime;// 有效期
            private String effectiveTimeStr;// 有效期(显示)
            private String registrationPageUrl;// 注册页照片
            private String continuationPageUrl;// 延续注册页照片

            public String getLicenseNumber() {
                return licenseNumber;
            }

            public String getPracticeYear() {
                return practiceYear;
            }

            public String getRegistrationTime() {
                return registrationTime;
            }

            public String getRegistrationTimeStr() {
                return registrationTimeStr;
            }

            public String getEffectiveTime() {
                return effectiveTime;
            }

            public String getEffectiveTimeStr() {
                return effectiveTimeStr;
            }

            public String getRegistrationPageUrl() {
                return registrationPageUrl;
            }

            public String getContinuationPageUrl() {
                return continuationPageUrl;
            }
        }
    }
}
