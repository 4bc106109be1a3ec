package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 分享弹窗
 */
public class PopupShare extends MBasePopupWindow {

    public static final int POPUP_TYPE = 101;

    public PopupShare(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pupop_share);

        findViewById(R.id.wx_friends_tv).setOnClickListener(this);
        findViewById(R.id.wx_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_cnacel_tv).setOnClickListener(this);
        findViewById(R.id.share_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tap closes the popup. share_view and share_cnacel_tv send no callback; only codes
        // 1 and 2 reach the listener.
        dismiss();
        if (id == R.id.wx_friends_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        } else if (id == R.id.wx_circle_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        }
    }
}
