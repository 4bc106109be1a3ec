/*
 * Identifies one report by id together with a docId, both sent as strings.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 体检报告
 */
public class PhysicalExaminationReq extends MBaseReq {
    public String id;
    public String docId;

    public void setId(String id) {
        this.id = id;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
