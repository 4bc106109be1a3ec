/*
 * Request with a fixed service name and the id of the item to fetch.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBaseReq;

public class KnowDetailsReq extends MBaseReq {
    public String service = "smarthos.sns.knowledge.detail";
    public String id;
}
