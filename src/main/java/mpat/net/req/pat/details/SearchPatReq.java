/*
 * Searches patients by patDisplayname; the constructor sets the service.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class SearchPatReq extends MBaseReq {
    public String patDisplayname;

    public SearchPatReq() {
        service = "smarthos.follow.docpat.search";
    }
}
