package com.example.mnurse.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 护士信息变了, 主页重新获取
 */
public class RefreshMainInfo extends MBaseEvent {

}
