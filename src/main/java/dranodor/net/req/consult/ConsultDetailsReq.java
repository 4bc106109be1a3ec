/*
 * Request with a fixed service name and the consultId it applies to.
 */
package dranodor.net.req.consult;

import modulebase.net.req.MBaseReq;

public class ConsultDetailsReq extends MBaseReq {
    public String service = "smarthos.consult.praise";
    public String consultId;
}
