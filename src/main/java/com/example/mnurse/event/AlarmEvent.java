/*
 * Event carrying an alarm's coordinates and place text; its three fields are public and also have
 * getters and setters.
 */
package com.example.mnurse.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 安全中心里报警时的位置和地址
 */
public class AlarmEvent extends MBaseEvent {
    /**
     * Coordinates are strings, so a receiver must parse them before using them as numbers.
     */
    public String latitude;
    public String longitude;
    public String position;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
