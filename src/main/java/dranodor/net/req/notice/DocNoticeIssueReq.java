/*
 * Request body for publishing a notice: its text, its type, optional start and end dates, and a
 * push flag.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

public class DocNoticeIssueReq extends MBaseReq {
    public String content;
    //DOC_NOT 常规公告, 停诊另有起止日
    public String noticeType;
    public String noticeStartDate;
    public String noticeEndDate;
    public boolean isPush;
}
