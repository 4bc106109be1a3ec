/*
 * Request parameters for posting a reply in a consultation. Each public field is sent as the HTTP
 * parameter of the same name, with service fixed to the reply interface and other fields taken
 * from the base request class.
 */
package brirolin.net.req.service;

import modulebase.net.req.MBasePageReq;

public class HelperChatReplyReq extends MBasePageReq {
    //参数（http网络请求参数名）：service，价值（该请求接口的名称）："smarthos.consult.coustomer.pic.reply"
    public String service = "smarthos.consult.coustomer.pic.reply";
    //参数（http网络请求参数名）：duration
    public String duration;
    //参数（http网络请求参数名）：consultId
    public String consultId;
    //参数（http网络请求参数名）：replyContentType
    public String replyContentType;
    //参数（http网络请求参数名）：replyContent
    public String replyContent;

    //参数（http网络请求参数名）：consulterName
    public String consulterName;
    //参数（http网络请求参数名）：consulterMobile
    public String consulterMobile;
    //参数（http网络请求参数名）：consulterIdcard
    public String consulterIdcard;

}
