package mvideo.ui.t3video;

import android.os.Build;

import modulebase.utile.other.ActivityUtile;

import mvideo.ui.activity.video.MRoomVideo5Activity;
import mvideo.ui.activity.video.MRoomVideoActivity;

/**
 * Opens the video room: the camera2 room from Android 5 (LOLLIPOP) on, the old camera's room
 * before.
 */
public class MRoomActivityUtile {

    public static void startVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityUtile.startActivity(MRoomVideo5Activity.class);
        } else {
            ActivityUtile.startActivity(MRoomVideoActivity.class);
        }
    }
}
