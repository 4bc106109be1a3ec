/*
 * An article shared in chat, holding its id, title and author, read from JSON whose unknown fields
 * Jackson skips.
 */
package mpat.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;
}
