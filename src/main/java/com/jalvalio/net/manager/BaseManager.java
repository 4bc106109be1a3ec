/*
 * isThread decides how a result reaches the RequestBack given at construction. When false, the
 * callback runs at once on the calling thread; when true, it is posted to the main looper. With no
 * RequestBack the result is dropped.
 */
package com.jalvalio.net.manager;

import android.os.Handler;
import android.os.Looper;

import com.jalvalio.net.common.RequestBack;

/**
 * Hands results to its RequestBack; from another thread they are posted to the main thread.
 */
public class BaseManager {
    protected RequestBack requestBack;
    private Handler handler;

    public BaseManager(RequestBack requestBack) {
        this.requestBack = requestBack;
    }

    public void onBack(final int what, final Object obj, final String msg, final String other, boolean isThread) {
        if (requestBack == null) {
            return;
        }
        if (!isThread) {
            requestBack.OnBack(what, obj, msg, other);
            return;
        }
        if (handler == null) {
            // Created on the first threaded call and reused after that. It is bound to the main
            // looper whichever thread creates it.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestBack.OnBack(what, obj, msg, other);
            }
        });
    }
}
