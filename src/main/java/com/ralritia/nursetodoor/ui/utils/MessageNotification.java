package com.ralritia.nursetodoor.ui.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds what is due for message notifications while the app is in the background; coming back
 * to the foreground cancels it.
 */
public class MessageNotification {
    private static MessageNotification instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static MessageNotification getInstance() {
        if (instance == null) {
            instance = new MessageNotification();
        }
        return instance;
    }

    public void cancelTimeout() {
        handler.removeCallbacksAndMessages(null);
    }
}
