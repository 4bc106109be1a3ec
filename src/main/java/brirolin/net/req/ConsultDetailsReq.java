package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * One consult: its details, or a step on it (accept, finish, refuse...).
 */
public class ConsultDetailsReq extends MBaseReq {
    public String consultId;
    public String disagreeReason;
    public String illnessName;
}
