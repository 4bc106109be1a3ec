/*
 * Article data parsed by Jackson, plus a static helper that turns a title and author into styled
 * text.
 */
package modulebase.data;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 消息里发送的文章: 以 JSON 放在消息内容中
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleBean implements Serializable {
    public String articleId;
    public String title;
    public String author;

    /**
     * 文章消息的显示: 标题一行, 作者一行(灰色)
     */
    public static Spanned getArticle(String title, String author) {
        // Both values are HTML-escaped before going into the markup, so a title such as a<b shows
        // literally instead of becoming a tag; null becomes an empty string.
        String html = "<font color=\"#333333\">" + TextUtils.htmlEncode(title == null ? "" : title) + "</font>"
                + "<br/><font color=\"#999999\">作者：" + TextUtils.htmlEncode(author == null ? "" : author) + "</font>";
        return Html.fromHtml(html);
    }
}
