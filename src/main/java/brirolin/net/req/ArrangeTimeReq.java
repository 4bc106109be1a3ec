package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * Arranges the time of a phone or video consult.
 */
public class ArrangeTimeReq extends MBaseReq {
    public String consultId;
    public String consultTime;
}
