/*
 * Article reference carried in chat: its id, title and author, read from JSON with unknown keys
 * ignored.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatArticle implements Serializable {
    public String articleId;
    public String title;
    public String author;
}
