/*
 * Serializable news item like DocNews but without the enabled, likesCount, top and isLikes fields,
 * with getters and setters for most fields. getSourceName and getSomething build display strings
 * from createTime formatted as yyyy/MM/dd. The first adds authorName when it is not empty, and the
 * second adds the view count.
 */
package com.example.mnurse.net.res.nurse;

import android.text.TextUtils;

import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

/**
 * "id":"",
 * "tagName":"",
 * "title":"",
 * "titleCoverImg":"",
 * "content":"",
 * "createTime":"",
 * "modifyTime":"",
 * "authorName":"",
 * "newsType":"",
 * "viewCount":1,
 * "sourceName":"",
 * "sourceUrl":"",
 * "showIndex":11
 */

public class NurseNews implements Serializable {

    /**
     * id : 3
     * tagName : 新闻
     * title : 新闻标题
     * titleCoverImg : image3.jpg
     * content :
     * createTime : 1521796788000
     * modifyTime : 1521796788000
     * authorName : dd
     * newsType : SERVICE
     * viewCount : 1
     * sourceName : ad
     * showIndex : SERVICE0007
     * sourceUrl : httpprebo.iciba.com
     */
    public String id;
    public String tagName;
    public String title;
    public String titleCoverImg;
    public String content;
    public Date createTime;
    public Date modifyTime;
    public String authorName;
    public String newsType;
    /**
     * As an int it defaults to 0 when never set, and getSomething then ends in 阅读:0.
     */
    public int viewCount;
    public String sourceName;
    public String showIndex;
    public String sourceUrl;

    /**
     * Builds the label from authorName and createTime, not from the sourceName field.
     * TextUtils.isEmpty treats null and the empty string alike, so either gives only the date,
     * while authorName dd gives dd, three spaces, then the date.
     */
    public String getSourceName() {
        String time = DateUtile.getDateFormat(createTime, "yyyy/MM/dd");
        if (TextUtils.isEmpty(authorName))
            return time;
        else
            return authorName + "   " + time;
    }

    /**
     * Date, then four spaces, then 阅读: and viewCount; a viewCount of 12 makes the text end in
     * 阅读:12.
     */
    public String getSomething() {
        String time = DateUtile.getDateFormat(createTime, "yyyy/MM/dd");
        return time + "    阅读:" + viewCount;
    }

    /**
     * sourceName here is the stored field rather than the author-and-date label from
     * getSourceName.
     */
    @Override
    public String toString() {
        return "NurseNews{" +
                "id='" + id + '\'' +
                ", tagName='" + tagName + '\'' +
                ", title='" + title + '\'' +
                ", titleCoverImg='" + titleCoverImg + '\'' +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", authorName='" + authorName + '\'' +
                ", newsType='" + newsType + '\'' +
                ", viewCount=" + viewCount +
                ", sourceName='" + sourceName + '\'' +
                ", showIndex='" + showIndex + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleCoverImg() {
        return titleCoverImg;
    }

    public void setTitleCoverImg(String titleCoverImg) {
        this.titleCoverImg = titleCoverImg;
    }

    /**
     * Returns the same mutable Date reference the object holds, so changing it through the result
     * also changes what both display methods format.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the given reference without copying; both display methods read it on every call, so
     * later changes show up in the next string they build.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Has no matching plain getter, because getSourceName returns the derived label; a value set
     * here shows only in toString.
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(String showIndex) {
        this.showIndex = showIndex;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

}
