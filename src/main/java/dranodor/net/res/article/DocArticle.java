/*
 * Article summary read from JSON: its type, grade and publish flags, read count and creation time.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticle implements Serializable {
    public String id;
    public String title;
    //URL 链接文章, APP 编辑的文章
    public String articleType;
    public String remark;
    public boolean isGrade;
    public boolean publish;
    public int readTimes;
    public Date createTime;

    /**
     * Returns createTime as it is, which is null when the JSON left it out.
     */
    public Date getTime() {
        return createTime;
    }
}
