package modulebase.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Login response for support staff. The upload interval is carried both on obj and again on the
 * staff record.
 */
public class SupportLoginRes {
    public boolean succ;
    public String msg;
    public int code;
    public String token;
    public SupportLoginObj obj;

    public static class SupportLoginObj {
        public int uploadDataInterval;// 企业后台定义的定位上传间隔时间
        public SupportStaffObj staffVo;
    }

    public static class SupportStaffObj implements Serializable {
        public String id;// 陪护员ID
        public String name;// 陪护员姓名
        public String phone;// 陪护员电话
        public String sex;// 陪护员性别 M:男  F:女 -:未知
        public String nation;// 陪护员民族
        public String idNumber;// 陪护员身份证号码
        public String introduce;// 陪护员介绍
        public String serviceTypeValue;// 服务类型值
        public String serviceTypeId;// 服务类型ID
        public String staffPassword;// 陪护员登录密码
        public String carerCompanyHosId;// 陪护员所属陪护机构ID
        public String carerCompanyHosName;// 陪护员所属陪护机构name
        /**
         * This flag and isLeaveOffice are strings, so compare them as "0"/"1" text rather than as
         * booleans.
         */
        public String isSend;// 陪护员是否派单中：0：否（默认值），1：是
        public String maternityLevelId;//	母婴师等级 id
        public String maternityLevelName;//	母婴师等级 name
        public String maternityLevelAliasName;
        public String nurseExperienceId;//	母婴师经验 id
        public String nurseExperience;//	母婴师经验 value
        public String modifierType;//	修改者类型（USER:用户; DOCTOR:医生;  STAFF:护士,陪护员,小天使; HOSPITAL:医院; ADMIN:服务平台;）
        public String modifierId;//	修改者ID
        public String isLeaveOffice;//	是否离职	否 0，是 1
        public String education;//	文化程度
        public String educationId;//	文化程度ID
        public String workeIntention;//	从事专业意图
        public String workeIntentionId;//	从事专业意图ID
        public String expectPlace;//	期望就职地址
        public String expectPlaceId;//	期望就职地址ID
        public String censusRegisterId;//	户籍区域编码id
        public String censusRegisterName;//	户籍区域
        public ArrayList<SupportOrderObj> orderList;
        public String userToken;
        /**
         * This is an int, so it reads as 0 when the server leaves it out.
         */
        public int uploadDataInterval;
    }

    public static class SupportOrderObj implements Serializable {
        public String orderNumber;
        public String name;
        public String deptName;
    }
}
