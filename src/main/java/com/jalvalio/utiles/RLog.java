/*
 * Error logger that passes messages to Log.e only while the static DBUG flag is true, which it is
 * not until set.
 */
package com.jalvalio.utiles;

import android.util.Log;

public class RLog {
    public static boolean DBUG;

    public static void e(String tac, Object object) {
        if (DBUG) {
            Log.e(tac, object + "");
        }
    }
}
