/*
 * Pages through news by column. newsId has no setter and must be assigned directly. pageNum is a
 * primitive int, so a page that is never set stays 0.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 按栏目取资讯, 以及报警
 */
public class GetInfoByTypeReq extends MBaseReq {
    public String newsId;
    public String moduleId;
    public int pageNum;

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
