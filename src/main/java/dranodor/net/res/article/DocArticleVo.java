/*
 * Full article view from JSON: the summary, its author as a SysDoc, the article text and its
 * content blocks.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.doc.SysDoc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleVo implements Serializable {
    public DocArticle docArticle;
    public SysDoc userDocVO;
    public String articleContent;
    public List<DocArticleContentApp> contentApps;
}
