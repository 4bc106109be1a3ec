/*
 * Request body carrying only a docId on top of the base request's fields.
 */
package dranodor.net.req.card;

import modulebase.net.req.MBaseReq;

public class DocCardReq extends MBaseReq {
    public String docId;
}
