package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 选择添加视频弹窗
 */
public class PopupArtVideo extends MBasePopupWindow {

    /**
     * The value 101 is shared with PopupShare and PopupVideoMore.
     */
    public static final int POPUP_TYPE = 101;

    public PopupArtVideo(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pupop_art_video);

        findViewById(R.id.art_video_rl).setOnClickListener(this);
        findViewById(R.id.art_video_msg_ll).setOnClickListener(this);
        findViewById(R.id.art_video_camera_tv).setOnClickListener(this);
        findViewById(R.id.art_video_phone_tv).setOnClickListener(this);
        findViewById(R.id.art_cancel_tv).setOnClickListener(this);
    }

    @Override
    protected void setLayoutParams() {
        // The popup fills the screen. Tapping art_video_rl closes it with no callback, just like
        // art_cancel_tv.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // art_video_msg_ll has its own listener, so a tap on it is consumed here. Returning before
        // dismiss keeps the popup open.
        if (id == R.id.art_video_msg_ll) {
            return;
        }
        dismiss();
        if (id == R.id.art_video_camera_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        } else if (id == R.id.art_video_phone_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        }
    }
}
