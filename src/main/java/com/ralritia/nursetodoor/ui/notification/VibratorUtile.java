/*
 * Plays a fixed vibration pattern once through the system vibrator, using a lazily created shared
 * instance that looks up the vibrator service on first use and then reuses it.
 */
package com.ralritia.nursetodoor.ui.notification;

import android.content.Context;
import android.os.Vibrator;

import modulebase.ui.activity.MBaseApplication;

public class VibratorUtile {
    private Vibrator vibrator;
    private static VibratorUtile vibratorUtile;
    private long[] pattern = new long[]{100, 500, 400, 500};   // 停止 开启 停止 开启

    public static VibratorUtile getInstance() {
        if (vibratorUtile == null) {
            return vibratorUtile = new VibratorUtile();
        }
        return vibratorUtile;
    }

    public void vibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) MBaseApplication.context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Cancelling first stops any pattern still running, so repeated calls restart it instead
        // of overlapping; repeat index -1 plays the pattern once without looping.
        vibrator.cancel();
        vibrator.vibrate(pattern, -1);
    }
}
