/*
 * Popup with a number field and cancel and confirm buttons; confirm passes the trimmed text to the
 * registered popup listener with code 1246, and cancel only closes the popup.
 */
package com.elvitec.pat.mhealthcare.ui.pop;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.elvitec.pat.mhealthcare.R;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 输入设备编号(IMEI): 确定后以类型 1246 交回所填的编号
 */
public class PopupEditNumber extends MBasePopupWindow {

    private EditText mEtNumber;

    public PopupEditNumber(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_edit_number);
        mEtNumber = findViewById(R.id.et_number);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed for either button, so it closes before the listener runs;
        // confirming with an empty field still reports an empty string.
        dismiss();
        if (v.getId() == R.id.bt_confirm) {
            onPopupBackListener.onPopupBack(1246, 0, mEtNumber.getText().toString().trim());
        }
    }
}
