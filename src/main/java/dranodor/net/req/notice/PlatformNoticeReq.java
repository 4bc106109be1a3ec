/*
 * Paged request that adds only a fixed service name to the page fields.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBasePageReq;

public class PlatformNoticeReq extends MBasePageReq {
    public String service = "smarthos.news.platform.list";
}
