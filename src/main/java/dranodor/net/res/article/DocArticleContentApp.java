/*
 * One content block of an article (image, text, audio or video), deserialized with unknown JSON
 * properties ignored. It also carries client-only fields kept out of JSON: a local path, a voice
 * length and a topic tag. getImage prefers the local path over the server content. The two drag
 * helpers map contentType to the icon and hint text used while reordering blocks.
 */
package dranodor.net.res.article;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import dranodor.R;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleContentApp implements Serializable {
    public String id;
    public String articleId;
    public String creatorId;
    public String creatorType;
    public Date createTime;
    public String modifierId;
    public String modifierType;
    public Date modifyTime;
    public Boolean enabled;
    public Integer sort;
    public String contentType; //IMAGE、TEXT、AUDIO、VIDEO
    public String content;  //内容
    public String title;  //标题
    public String contentHtml;  //富文本源码

    @JsonIgnore
    public String localUrl;  //本地
    @JsonIgnore
    public int voiceLength;  //语音时长
    @JsonIgnore
    public String tag;  //话题

    /**
     * A null or empty localUrl falls back to content, so a locally set path takes precedence
     * whenever present.
     */
    @JsonIgnore
    public String getImage() {
        if (!TextUtils.isEmpty(localUrl))
            return localUrl;
        return content;
    }

    @JsonIgnore
    public int getDragIncn() {
        // Defaults to the text icon, which an unrecognised contentType keeps. contentType must not
        // be null, because switching on a null String throws NullPointerException.
        int incn = R.mipmap.drag_text;
        switch (contentType) {
            case "IMAGE":
                incn = R.mipmap.drag_pic;
                break;
            case "TEXT":
                incn = R.mipmap.drag_text;
                break;
            case "AUDIO":
                incn = R.mipmap.drag_voice;
                break;
            case "VIDEO":
                incn = R.mipmap.drag_video;
                break;
        }
        return incn;
    }


    @JsonIgnore
    public String getDragText() {
        // An unrecognised type returns the empty string. contentType must be non-null here for the
        // same reason as in getDragIncn.
        String dragText = "";
        switch (contentType) {
            case "IMAGE":
                dragText = "拖动来调整图片位置";
                break;
            case "TEXT":
                dragText = "拖动来调整文字位置";
                break;
            case "AUDIO":
                dragText = "拖动来调整语音位置";
                break;
            case "VIDEO":
                dragText = "拖动来调整视频位置";
                break;
        }
        return dragText;
    }

}
