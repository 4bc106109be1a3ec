/*
 * Paged request with a fixed service name, listing comments about commenteeId.
 */
package dranodor.net.req.evaluate;

import modulebase.net.req.MBasePageReq;

public class EvaluateReq extends MBasePageReq {
    public String service = "smarthos.comment.list";
    public String commenteeId;
}
