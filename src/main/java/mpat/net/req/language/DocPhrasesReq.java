/*
 * A phrase request with one id and content, or an idList; no service is set.
 */
package mpat.net.req.language;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class DocPhrasesReq extends MBaseReq {
    public String id;
    public String content;
    public List<String> idList;
}
