/*
 * Saves one nurse's schedule: a usual address and a list of schedule entries held as strings.
 */
package com.example.mnurse.net.req.nurse;

import java.util.ArrayList;
import modulebase.net.req.MBaseReq;

/**
 * 保存排班
 */
public class NurseSaveArrangeReq extends MBaseReq {
    public String nurseId;
    public String usualAddress;
    public ArrayList<String> scheduleList;

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setUsualAddress(String usualAddress) {
        this.usualAddress = usualAddress;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list change what this body
     * sends.
     */
    public void setScheduleList(ArrayList<String> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
