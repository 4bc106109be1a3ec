/*
 * A request with no fields of its own; the constructor only sets the service.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBaseReq;

public class LastChatReq extends MBaseReq {

    public LastChatReq() {
        service = "smarthos.follow.message.last.list";
    }
}
