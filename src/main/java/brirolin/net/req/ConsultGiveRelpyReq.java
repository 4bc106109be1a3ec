package brirolin.net.req;

import modulebase.net.req.MBaseReq;

/**
 * Gives the patient more replies in a consult.
 */
public class ConsultGiveRelpyReq extends MBaseReq {
    public String consultId;
    public int giveReplyNumber;

    public ConsultGiveRelpyReq() {
        service = "smarthos.consult.reply.give";
    }
}
