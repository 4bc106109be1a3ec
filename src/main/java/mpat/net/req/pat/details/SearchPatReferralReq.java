/*
 * Searches patients by search text and bookHosId; the constructor sets the service.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class SearchPatReferralReq extends MBaseReq {
    public String search;
    public String bookHosId;

    public SearchPatReferralReq() {
        service = "smarthos.follow.docpat.referral.search";
    }
}
