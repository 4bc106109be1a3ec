/*
 * Request whose only own field names the server method to call.
 */
package dranodor.net.req;

import modulebase.net.req.MBaseReq;

public class UserDocIndexReq extends MBaseReq {
    public String service = "smarthos.user.doc.index";
}
