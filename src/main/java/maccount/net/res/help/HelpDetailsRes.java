package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 帮助内容: newsType 为 URL 时 content 是链接, 否则是 html
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDetailsRes implements Serializable {
    public String title;
    public String content;
    public String newsType;
}
