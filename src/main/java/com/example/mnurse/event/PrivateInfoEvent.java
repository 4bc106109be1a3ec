/*
 * Event carrying two strings, content and stringStyle, both public and also reachable through
 * getters and setters.
 */
package com.example.mnurse.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 基本信息中一项改好后通知信息页
 */
public class PrivateInfoEvent extends MBaseEvent {
    public String content;
    /**
     * Free text; no fixed set of values is defined here.
     */
    public String stringStyle;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStringStyle() {
        return stringStyle;
    }

    public void setStringStyle(String stringStyle) {
        this.stringStyle = stringStyle;
    }
}
