package com.belrofen.step.lib;

import android.content.BroadcastReceiver;

/**
 * Gets a tap on the step service's notification: the app's receiver of ACTION decides what opens.
 */
public abstract class BaseClickBroadcast extends BroadcastReceiver {
    public static final String ACTION = "com.belrofen.step.lib.CLICK";
}
