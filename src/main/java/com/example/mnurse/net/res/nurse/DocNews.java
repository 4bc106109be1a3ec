/*
 * Serializable news item read from JSON; the Jackson annotation makes unknown properties be
 * ignored instead of failing. Besides the raw fields it builds two display strings from createTime
 * formatted as yyyy/MM/dd. getSourceName puts the author name in front when there is one, and
 * getSomething appends the view count.
 */
package com.example.mnurse.net.res.nurse;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

/**
 "id":"1",
 "tagName":"",标签名字
 "title":"",标题
 "titleCoverImg":"",
 "content":"",
 "enabled":true,生效状态
 "createTime":"",创建时间
 "modifyTime":"",修改时间
 "authorName":"",
 "newsType":"",
 "viewCount":111,
 "shareCount":1,
 "showIndex":11表示新闻
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNews implements Serializable {


    /**
     * id : 1
     * tagName : sfsfs
     * title : 新闻gg
     * titleCoverImg : http://pic.sucai999.com/uploads/seal/2016/0906/6371783-7872.png
     * content : <p>义乌市统计局数据显示，2017年1-8月</p>
     * enabled : true
     * createTime : 1521689595000
     * modifyTime : 1521689600000
     * authorName :
     * newsType : NEWS
     * viewCount : 1
     * sourceName :
     * likesCount : 1
     * showIndex : NEWS0010
     * sourceUrl : http://www.baidu.com
     * top : NO
     * isLikes : YES
     */

    public String id;
    public String tagName;
    public String title;
    public String titleCoverImg;
    public String content;
    public boolean enabled;
    public Date createTime;
    public Date modifyTime;
    public String authorName;
    public String newsType;
    public int viewCount;
    public String sourceName;
    /**
     * likesCount is a String while viewCount is an int, so the two counters take different types
     * from the payload.
     */
    public String likesCount;
    public String showIndex;
    public String sourceUrl;
    public String top;
    public String isLikes;

    /**
     * Returns a derived label, not the sourceName field. With authorName null or empty it returns
     * only the date; otherwise it returns authorName, three spaces, then the date, so authorName
     * dd gives dd, three spaces and the formatted day.
     */
    public String getSourceName() {
        String time = DateUtile.getDateFormat(createTime, "yyyy/MM/dd");
        if (TextUtils.isEmpty(authorName))
            return time;
        else
            return authorName + "   " + time;
    }

    /**
     * Joins the date, four spaces, the label 阅读: and viewCount, so a viewCount of 1 ends the text
     * with 阅读:1.
     */
    public String getSomething() {
        String time = DateUtile.getDateFormat(createTime, "yyyy/MM/dd");
        return time + "    阅读:" + viewCount;
    }

    /**
     * Prints the raw sourceName field, which can differ from what getSourceName returns.
     */
    @Override
    public String toString() {
        return "DocNews{" +
                "id='" + id + '\'' +
                ", tagName='" + tagName + '\'' +
                ", title='" + title + '\'' +
                ", titleCoverImg='" + titleCoverImg + '\'' +
                ", content='" + content + '\'' +
                ", enabled=" + enabled +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", authorName='" + authorName + '\'' +
                ", newsType='" + newsType + '\'' +
                ", viewCount=" + viewCount +
                ", sourceName='" + sourceName + '\'' +
                ", likesCount='" + likesCount + '\'' +
                ", showIndex='" + showIndex + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", top='" + top + '\'' +
                ", isLikes='" + isLikes + '\'' +
                '}';
    }
}
