/*
 * Shows a share popup with two share targets, a cancel button and a background view. Every click
 * dismisses it; only the two targets report back, through onPopupBackListener with POPUP_TYPE.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.view.View;

import com.example.mnurse.R;

import modulebase.ui.win.popup.MBasePopupWindow;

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
        // Dismiss runs for every clicked view, so cancel and share_view only close the popup.
        dismiss();
        if (id == R.id.wx_friends_tv) {
            // The second argument tells the targets apart: 1 for wx_friends_tv, 2 for
            // wx_circle_tv.
            onPopupBackListener.onPopupBack(POPUP_TYPE, 1, "");
        } else if (id == R.id.wx_circle_tv) {
            onPopupBackListener.onPopupBack(POPUP_TYPE, 2, "");
        }
    }
}
