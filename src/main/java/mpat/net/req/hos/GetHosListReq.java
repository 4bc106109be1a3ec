/*
 * A hospital list query by userDocId and type; it sets no service itself.
 */
package mpat.net.req.hos;

import modulebase.net.req.MBaseReq;

public class GetHosListReq extends MBaseReq {
    public String userDocId;
    public String type;
}
