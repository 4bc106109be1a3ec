/*
 * Target of a push: the screen class to open, plus the EventBus events that are posted after the
 * notification is shown.
 */
package com.ralritia.nursetodoor.ui.getui;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.event.MBaseEvent;

public class PushRefresh {
    public Class<?> cls;
    public String consultId;
   public List<MBaseEvent> eventList=new ArrayList<MBaseEvent>();
   public int notifactionId;

}
