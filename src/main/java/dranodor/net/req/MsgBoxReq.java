/*
 * Paged request for the message box list; messageType picks which kind.
 */
package dranodor.net.req;

import modulebase.net.req.MBasePageReq;

public class MsgBoxReq extends MBasePageReq {
    public String service = "smarthos.message.box.list";
    //SYS 系统消息
    public String messageType;
}
