/*
 * Updates vipStatus and the display name, both sent as strings here, for one followDocpatId.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class PatUpdateReq extends MBaseReq {
    public String followDocpatId;
    public String vipStatus;
    public String patDisplayname;

    public PatUpdateReq() {
        service = "smarthos.follow.docpat.modify";
    }
}
