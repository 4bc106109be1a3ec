/*
 * Sends one patId with groupIds as a single string, not a list; the service is set in the
 * constructor.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class AddGroupForPatReq extends MBaseReq {
    public String patId;
    public String groupIds;

    public AddGroupForPatReq() {
        service = "smarthos.doc.pat.group.relation.modify";
    }
}
