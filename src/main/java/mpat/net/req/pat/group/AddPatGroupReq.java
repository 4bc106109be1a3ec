/*
 * Group fields: one id and name, or a groupIdList; no service is set here.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class AddPatGroupReq extends MBaseReq {
    public String groupId;
    public String groupName;
    public java.util.List<String> groupIdList;
}
