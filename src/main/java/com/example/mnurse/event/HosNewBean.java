/*
 * Page data on top of MBaseWeb: message name, tag, time, readSzie, a share flag, share image and
 * title, an id and isNotBar.
 */
package com.example.mnurse.event;

import modulebase.ui.bean.MBaseWeb;

/**
 * 资讯详情页显示的内容
 */
public class HosNewBean extends MBaseWeb {
    public String msgName;
    public String tag;
    public String time;
    public String readSzie;
    public boolean isShare;
    public String imageShare;
    public String titleShare;
    public String id;
    public boolean isNotBar;
}
