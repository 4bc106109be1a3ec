/*
 * Popup for requesting an order refund, either full or partial by a number of days, with a
 * required description. Two radio buttons toggle the visibility of the day-count row. Confirm
 * validates the inputs and reports the refund type, day count and description through the base
 * class's popup listener under POPUP_REFUND.
 */
package com.elvitec.pat.mmanager.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

public class PopupRefund extends MBasePopupWindow implements View.OnClickListener, RequestBack {

    public static int POPUP_REFUND = 1322;

    public final static int POP_ORDER_STATUS = 1120;

    private ArrayList<String> mItems = new ArrayList<>();

    private Context mContext;



    private RadioButton mRbAll;

    private RadioButton mRbPart;

    private View mRlRefund;

    private EditText mEtChange;

    private EditText mEtContent;

    GetOrderListRes.GetOrderObj mOrderObj;

    String mLoginId;

    public PopupRefund(Activity context) {
        super(context);
        this.mContext = context;

    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_refund);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        mRbAll = findViewById(R.id.rb_all);
        mRbPart = findViewById(R.id.rb_part);
        mRlRefund = findViewById(R.id.rl_refund);
        mEtChange = findViewById(R.id.et_change);
        mEtContent = findViewById(R.id.et_content);

        // Each listener acts only when its own button turns checked. The day-count row is
        // therefore hidden for full refunds and shown for partial ones, following whichever button
        // was checked last.
        mRbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (mRbAll.isChecked()) {
                    mRlRefund.setVisibility(View.GONE);
                }
            }
        });


        mRbPart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRbPart.isChecked()) {
                    mRlRefund.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bt_confirm) {
            String input = mEtChange.getText().toString().trim();

            String content = mEtContent.getText().toString().trim();

            // The description is checked first. Each failed check shows a toast and returns with
            // the popup still open.
            if (TextUtils.isEmpty(content)) {
                ToastUtile.showToast("请输入退款描述");
                return;
            }

            // Type code is 1 for full, 2 for partial and 0 when neither is checked. Only partial
            // requires a day count, so a full refund may report an empty name.
            int refundType = 0;
            if (mRbAll.isChecked()) {
                refundType = 1;
            }
            if (mRbPart.isChecked()) {
                refundType = 2;
                if (TextUtils.isEmpty(input)) {
                    ToastUtile.showToast("请输入退款的天数");
                    return;
                }
            }



            // The event carries the day count in name, the description in id and the type code in
            // position. This branch does not dismiss; cancel falls through to dismiss.
            SexAndAgeHeightEvent sexAndAgeHeightEvent = new SexAndAgeHeightEvent();

            sexAndAgeHeightEvent.name = input;
            sexAndAgeHeightEvent.id = content;
            sexAndAgeHeightEvent.position = refundType;




            onPopupBackListener.onPopupBack(POPUP_REFUND, 0, sexAndAgeHeightEvent);
            return;
        }

        dismiss();

    }




    @Override
    public void OnBack(int requestCode, Object response, String errCode, String errStr) {

    }


}
