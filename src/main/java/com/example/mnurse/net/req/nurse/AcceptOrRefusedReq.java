/*
 * Names a nurse and an order detail. acceptFlag is carried as a string, not a number, beside a
 * free-text reason.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 接单或拒单(acceptFlag 1 接, 0 拒)
 */
public class AcceptOrRefusedReq extends MBaseReq {
    public String nurseId;
    public String orderDetailId;
    public String acceptFlag;
    public String reason;
}
