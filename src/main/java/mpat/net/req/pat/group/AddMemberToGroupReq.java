/*
 * Adds patients to one group; patIds is a single string, and no service is set.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class AddMemberToGroupReq extends MBaseReq {
    public String groupId;
    public String patIds;
}
