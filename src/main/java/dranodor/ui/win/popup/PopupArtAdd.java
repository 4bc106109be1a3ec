package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;

/**
 * 添加文章弹窗
 */
public class PopupArtAdd extends MBasePopupWindow {

    /**
     * The value 100 is shared with PopupArtSave and PopupArtSetting, so a listener must know which
     * of these popups is showing.
     */
    public static final int POPUP_TYPE = 100;

    public PopupArtAdd(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.pupop_art_add);

        findViewById(R.id.art_write_tv).setOnClickListener(this);
        findViewById(R.id.art_url_tv).setOnClickListener(this);
        findViewById(R.id.art_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tap closes the popup first; art_cancel_tv only closes it and sends no callback.
        dismiss();
        if (id == R.id.art_write_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        } else if (id == R.id.art_url_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        }
    }
}
