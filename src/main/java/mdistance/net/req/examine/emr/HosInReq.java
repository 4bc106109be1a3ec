/*
 * Carries only idCard and acceId; no service is preset here.
 */
package mdistance.net.req.examine.emr;

import modulebase.net.req.MBaseReq;

/**
 * 患者病历记录: PatDiseaseListManager 按记录类型设 service
 */
public class HosInReq extends MBaseReq {
    public String idCard;
    public String acceId;
}
