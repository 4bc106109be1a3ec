package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * The counts of the doctor's phone or video consults by state.
 */
public class ConsultsUnreadReq extends MBaseReq {
}
