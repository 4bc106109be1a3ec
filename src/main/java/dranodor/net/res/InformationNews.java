/*
 * News item deserialized by Jackson, which skips unknown JSON keys; getViewCount reads a missing
 * view count as 0.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InformationNews implements Serializable {
    public String id;
    public String title;
    public String content;
    public String url;
    //TEXT 图文, URL 链接
    public String newsType;
    public String sourceName;
    public String authorName;
    public String titleCoverImg;
    public Integer viewCount;
    public Date createTime;

    /**
     * Returns 0 when viewCount is null, so callers can show it or add to it without a null check.
     */
    public Integer getViewCount() {
        return viewCount == null ? 0 : viewCount;
    }
}
