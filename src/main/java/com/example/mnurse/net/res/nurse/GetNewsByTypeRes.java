/*
 * Reply with one page of DocNews items in list and the page count in page.pages. Unlike the other
 * replies here, it has no code or msg field.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.List;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetNewsByTypeRes implements Serializable {
    public List<DocNews> list;
    public GetNewsByTypeRes.Page page;

    public List<DocNews> getList() {
        return list;
    }

    public GetNewsByTypeRes.Page getPage() {
        return page;
    }

    public static class Page implements Serializable {
        public int pages;
    }
}
