/*
 * Filled through ReferralGetDateManager.getReq; that manager also sets its service.
 */
package mpat.net.req.referral;

import modulebase.net.req.MBaseReq;

public class ReferralGetDateReq extends MBaseReq {
    public String hosId;
    public String deptid;
    public String docid;
}
