/*
 * Request with a fixed service name that names a doctor by docId.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

public class DocNoticeReq extends MBaseReq {
    public String service = "smarthos.user.doc.notice.get";
    public String docId;
}
