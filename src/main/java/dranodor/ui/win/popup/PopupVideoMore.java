package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 视频更多弹窗
 */
public class PopupVideoMore extends MBasePopupWindow {

    public static final int POPUP_TYPE = 101;

    public PopupVideoMore(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pupop_video_more);

        findViewById(R.id.video_to_file_ll).setOnClickListener(this);
        findViewById(R.id.video_to_sd_ll).setOnClickListener(this);
        findViewById(R.id.video_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tap closes the popup. video_cancel_tv sends no callback. The type 101 is shared
        // with PopupShare and PopupArtVideo.
        dismiss();
        if (id == R.id.video_to_file_ll) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        } else if (id == R.id.video_to_sd_ll) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        }
    }
}
