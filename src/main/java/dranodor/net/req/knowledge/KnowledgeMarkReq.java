/*
 * Paged request carrying two ids, id and knowledgeId, on top of the page fields.
 */
package dranodor.net.req.knowledge;

import modulebase.net.req.MBasePageReq;

public class KnowledgeMarkReq extends MBasePageReq {
    public String id;
    public String knowledgeId;
}
