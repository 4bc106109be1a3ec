/*
 * Event carrying the picked device type's list index and name.
 */
package com.example.mnurse.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 选中的设备类型
 */
public class DeviceTypeEvent extends MBaseEvent {
    public int position;
    public String name;
}
