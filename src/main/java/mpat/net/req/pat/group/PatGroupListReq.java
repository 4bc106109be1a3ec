/*
 * Lists patient groups. isGroupMember is a primitive, so it defaults to false.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class PatGroupListReq extends MBaseReq {
    public boolean isGroupMember;

    public PatGroupListReq() {
        service = "smarthos.doc.pat.group.list";
    }
}
