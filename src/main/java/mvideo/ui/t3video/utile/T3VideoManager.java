package mvideo.ui.t3video.utile;

import android.app.Activity;
import android.content.Context;

import mvideo.ui.t3video.MRoomActivityUtile;

/**
 * Enters a consult's video room once the server gave its number; the room shows this device's
 * camera.
 */
public class T3VideoManager {
    private static T3VideoManager instance;

    public static T3VideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new T3VideoManager();
        }
        return instance;
    }

    public void enterVideo(Activity activity, int roomNo) {
        MRoomActivityUtile.startVideo();
    }
}
