package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * A doctor's reply in a consult.
 */
public class ConsultReplyReq extends MBaseReq {
    public String consultId;
    public String replyContent;
    public String replyContentType;
    public String duration;
}
