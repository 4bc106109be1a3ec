package mpat.net.req.referral;

import modulebase.net.req.MBasePageReq;

public class ReferralReq extends MBasePageReq {
    public String status;
}
