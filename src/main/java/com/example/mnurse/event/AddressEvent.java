/*
 * Event carrying one text value, readable through the public field or through the getter and
 * setter.
 */
package com.example.mnurse.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 常在地点改好后通知排班页
 */
public class AddressEvent extends MBaseEvent {
    public String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
