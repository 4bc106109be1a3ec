/*
 * A message to send to one followId or to a followIdList; no service is set here.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBaseReq;

public class ChatSendReq extends MBaseReq {
    public String followId;
    public java.util.List<String> followIdList;
    public String msgType;
    public String msgContent;
    public String duration;
}
