/*
 * Serializable data for a web page screen: a title, a type, an article url or a chapter code, and
 * content text.
 */
package com.ralritia.nursetodoor.ui.bean;

import java.io.Serializable;

public class WebBean implements Serializable {
    public String title;
    public int type;
    //	公众号文章url
    public String url;
    //htmlCode 章节code
    public String htmlCode;
    public String id;
    public String contentTitle;
    public String contentMsg;
    public boolean isNotBar=false;//是否不要标题
}
