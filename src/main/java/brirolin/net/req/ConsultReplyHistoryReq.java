package brirolin.net.req;

import modulebase.net.req.MBasePageReq;

/**
 * One page of a consult's messages.
 */
public class ConsultReplyHistoryReq extends MBasePageReq {
    public String consultId;
}
