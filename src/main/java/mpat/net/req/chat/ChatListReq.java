/*
 * A paged chat message request for one followId; the constructor sets its service.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBasePageReq;

public class ChatListReq extends MBasePageReq {
    public String followId;

    public ChatListReq() {
        service = "smarthos.follow.message.list";
    }
}
