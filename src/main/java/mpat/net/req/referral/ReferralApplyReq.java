/*
 * Carries a referral application. ReferralApplyManager sets its service and fills it through
 * setDoc, setPat, setOrder, setData and setValuation, then copies most fields into a
 * ReferralRecord. appointDate is a Date; every other field is a String.
 */
package mpat.net.req.referral;

import java.util.Date;

import modulebase.net.req.MBaseReq;

public class ReferralApplyReq extends MBaseReq {
    public String registerHosName;
    public String registerHosId;
    public String registerDocId;
    public String registerDocName;
    public String registerDocDeptName;
    public String patName;
    public String patSex;
    public String patHosCard;
    public String patIdcard;
    public String patMobile;
    public String patAddress;
    public String appointHisDeptId;
    public String appointHisDeptName;
    public String appointHisDocId;
    public String appointHisDocName;
    public Date appointDate;
    public String appointHisHosId;
    public String appointHisHosName;
    public String dateType;
    public String briefMedicalHistory;
    public String diagnosis;
    public String reason;
    public String therapeuticEvaluation;
}
