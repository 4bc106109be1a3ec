/*
 * Bundles one daily log entry for upload: the order, the staff member, text content, an upload
 * time and a list of attached files, each with its URL, type and voice length.
 */
package com.elvitec.pat.mmanager.net.req.support;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

/**
 * 月嫂日志保存、上传入参
 */

public class SaveDailyReq extends MBaseReq {
    public String orderId;
    public String staffId;
    public String content;
    public String uploadTime;
    public ArrayList<SaveDailyObj> staffWorkFileList;

    public static class SaveDailyObj {
        public String fileUrl;
        public String fileType;
        public int voice_length;
        public int voiceLength;
    }

}
