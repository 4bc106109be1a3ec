/*
 * Wrapper holding one DocArticle under the docArticle key, in the form DocCardRes lists it.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleRes implements Serializable {
    public DocArticle docArticle;
}
