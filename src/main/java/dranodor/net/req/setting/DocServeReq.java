/*
 * Request with a fixed service name that names a doctor by docId.
 */
package dranodor.net.req.setting;

import modulebase.net.req.MBaseReq;

public class DocServeReq extends MBaseReq {
    public String service = "smarthos.user.doc.serve.get";
    public String docId;
}
