/*
 * Request body for saving an article: its id, type, title, body text, publish flag and a list of
 * content blocks.
 */
package dranodor.net.req.article;

import java.util.List;

import dranodor.net.res.article.DocArticleContentApp;
import modulebase.net.req.MBaseReq;

public class MDocArtCompileReq extends MBaseReq {
    public String id;
    //URL, APP
    public String articleType;
    public String title;
    public String content;
    public boolean isPublish;
    public List<DocArticleContentApp> contentApps;
}
