package com.elvitec.pat.mhealthcare.ui.bean;

import modulebase.ui.event.MBaseEvent;

/**
 * 授权关系变了: 授权列表重新加载
 */
public class MyRefreshBean extends MBaseEvent {
}
