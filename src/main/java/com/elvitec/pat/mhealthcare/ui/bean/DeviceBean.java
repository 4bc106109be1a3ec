package com.elvitec.pat.mhealthcare.ui.bean;

import modulebase.ui.event.MBaseEvent;

/**
 * 绑定或解绑了设备: 我的设备重新加载
 */
public class DeviceBean extends MBaseEvent {
}
