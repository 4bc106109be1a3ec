/*
 * Shows a popup with album, camera and cancel rows. A tap on any row dismisses the popup. Album or
 * camera is then reported as OPTION_ALBUM or OPTION_CAMERA through the base class's
 * onPopupBackListener.
 */
package modulebase.ui.win.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import basemodule.R;

/**
 * 图片来源选择：从相册选择(0)或拍照(1)，经 onPopupBack(POPUP_TYPE_PHOTO, 0 或 1, null) 返回
 */
public class PopupPhotoOption extends MBasePopupWindow {

    public static final int OPTION_ALBUM = 0;
    public static final int OPTION_CAMERA = 1;

    private TextView titleTv;

    public PopupPhotoOption(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.mbase_popup_photo_option);
        titleTv = (TextView) findViewById(R.id.photo_title_tv);
        findViewById(R.id.photo_album_tv).setOnClickListener(this);
        findViewById(R.id.photo_camera_tv).setOnClickListener(this);
        findViewById(R.id.photo_cancel_tv).setOnClickListener(this);
    }

    /**
     * Works only after onCreate has found titleTv. A null or empty title hides the title view.
     */
    public void setTitleText(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, so every row closes it, cancel included.
        dismiss();
        int id = v.getId();
        int option;
        if (id == R.id.photo_album_tv) {
            option = OPTION_ALBUM;
        } else if (id == R.id.photo_camera_tv) {
            option = OPTION_CAMERA;
        } else {
            // Cancel, or any other view, only closes the popup and reports nothing.
            return;
        }
        if (onPopupBackListener != null) {
            onPopupBackListener.onPopupBack(POPUP_TYPE_PHOTO, option, null);
        }
    }
}
