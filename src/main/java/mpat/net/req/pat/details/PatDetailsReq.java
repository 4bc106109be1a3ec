/*
 * Asks for one link's details by followDocpatId; the constructor sets the service.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class PatDetailsReq extends MBaseReq {
    public String followDocpatId;

    public PatDetailsReq() {
        service = "smarthos.follow.docpat.detail";
    }
}
