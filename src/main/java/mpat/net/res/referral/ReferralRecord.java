package mpat.net.res.referral;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Date;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferralRecord implements Serializable {
    public String id;
    public String status;
    public String referType;
    public String dateType;
    public Date createTime;
    public Date appointDate;
    public String hisHosId;
    public String appointHisHosId;
    public String appointHisHosName;
    public String appointHisDeptId;
    public String appointHisDeptName;
    public String appointHisDocId;
    public String appointHisDocName;
    public String registerHosName;
    public String registerDocName;
    public String registerDocDeptName;
    public String patName;
    public String patSex;
    public String patIdcard;
    public String patMobile;
    public String patAddress;
    public String patHosCard;
    public String briefMedicalHistory;
    public String diagnosis;
    public String therapeuticEvaluation;
    public String reason;
}
