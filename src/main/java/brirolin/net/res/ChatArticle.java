package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An article sent in a consult message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatArticle implements Serializable {
}
