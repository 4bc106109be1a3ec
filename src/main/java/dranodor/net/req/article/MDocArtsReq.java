/*
 * Paged request with a fixed service name and an isPublish filter flag.
 */
package dranodor.net.req.article;

import modulebase.net.req.MBasePageReq;

public class MDocArtsReq extends MBasePageReq {
    public String service = "smarthos.doc.article.list";
    public boolean isPublish;
}
