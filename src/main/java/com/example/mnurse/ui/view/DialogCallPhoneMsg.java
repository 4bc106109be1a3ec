/*
 * A dialog that shows a phone number. Tapping the call text closes the dialog and opens the system
 * dialer with the number filled in; no call is placed. The number can be set before or after
 * creation, because onCreate reads the stored field and setPhoneNumber also updates the view once
 * it exists.
 */
package com.example.mnurse.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.win.dialog.MBaseDialog;

/**
 * 拨打电话: 显示号码, 点"呼叫"打开拨号界面
 */
public class DialogCallPhoneMsg extends MBaseDialog {
    private TextView mTvPhone;
    private String mPhoneNumber;

    public DialogCallPhoneMsg(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(40, 40, 40, 40);
        mTvPhone = new TextView(getContext());
        mTvPhone.setText(mPhoneNumber);
        ll.addView(mTvPhone);
        TextView tvCall = new TextView(getContext());
        tvCall.setText("呼叫");
        tvCall.setPadding(0, 30, 0, 0);
        tvCall.setOnClickListener(this);
        ll.addView(tvCall);
        setContentView(ll);
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
        // mTvPhone is null until onCreate runs; in that case the stored field supplies the text
        // later.
        if (mTvPhone != null) {
            mTvPhone.setText(phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // ACTION_DIAL only opens the dialer with the number prefilled, so it needs no call
        // permission; a null number becomes the text "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber));
        // NEW_TASK lets the start succeed when the dialog's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
