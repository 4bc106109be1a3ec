/*
 * Request body for a phone or SMS alarm. It holds the target phone, the alarm mode, the nurse id
 * and where the nurse is. Latitude and longitude are kept as strings, not numbers, so their format
 * is whatever the caller writes. position is a separate free-text field beside them.
 */
package com.example.mnurse.net.req.nurse;

import modulebase.net.req.MBaseReq;

/**
 * 电话或短信报警
 */
public class MsgAlarmReq extends MBaseReq {
    public String phone;
    public String policeMode;
    public String nurseId;
    public String latitude;
    public String longitude;
    public String position;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoliceMode(String policeMode) {
        this.policeMode = policeMode;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
