/*
 * Holds one help article as public fields with no getters and no code or msg; createTime is a
 * Date, while viewCount stays text.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.Date;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class HelpDetailsRes implements Serializable {
    public String title;
    public String tagName;
    public Date createTime;
    public String viewCount;
    public String newsType;
    public String content;
    public String titleCoverImg;
    public String id;
}
