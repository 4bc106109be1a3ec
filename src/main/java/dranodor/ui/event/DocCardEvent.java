/*
 * Event carrying a type code and doctor card data: detail and praise messages, the card URL and a
 * notice object.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.doc.DocNoticeDetails;

public class DocCardEvent extends MBaseEvent{
    /************类型***************/
    public int type;


    /************出参***************/
    //医生名片
    public String docDetailsMsg;
    //医生被点赞
    public String docGoodMsg;
    //医生名片 url
    public String docUrl;
    //医生公告
    public DocNoticeDetails docNotice;
}
