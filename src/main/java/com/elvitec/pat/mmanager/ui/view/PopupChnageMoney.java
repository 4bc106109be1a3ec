/*
 * Popup for editing an order's amount. setData shows the order's payable and actual amounts, which
 * are stored in hundredths, and the confirm button hands the typed amount back to the host through
 * the base class's popup listener. setData writes into views found in onCreate, so those views
 * must already be inflated when it runs.
 */
package com.elvitec.pat.mmanager.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetOrderListRes;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;
import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

public class PopupChnageMoney extends MBasePopupWindow implements View.OnClickListener, RequestBack {

    /**
     * Request code sent with the confirm callback so the host can tell this popup's result from
     * others. It is static but not final.
     */
    public static int POPUP_CHANGE_MONEY = 132;

    public final static int POP_ORDER_STATUS = 1120;

    private ArrayList<String> mItems = new ArrayList<>();

    private Context mContext;



    private TextView mTvOld;

    private TextView mTvNow;

    private EditText mEtChange;

    GetOrderListRes.GetOrderObj mOrderObj;

    String mLoginId;

    public PopupChnageMoney(Activity context) {
        super(context);
        this.mContext = context;

    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_change_money);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        mTvOld = findViewById(R.id.tv_old);
        mTvNow = findViewById(R.id.tv_now);
        mEtChange = findViewById(R.id.et_change);

    }

    @Override
    public void onClick(View v) {


        // Confirm rejects blank input with a toast. Otherwise it puts the trimmed text in the
        // event's name field without parsing it as a number, and returns without dismissing. Every
        // other click, including cancel, falls through to dismiss.
        if (v.getId() == R.id.bt_confirm) {
            String input = mEtChange.getText().toString().trim();

            if (TextUtils.isEmpty(input)) {
                ToastUtile.showToast("请输入修改后的金额");
                return;
            }

            SexAndAgeHeightEvent sexAndAgeHeightEvent = new SexAndAgeHeightEvent();

            sexAndAgeHeightEvent.name = input;




            onPopupBackListener.onPopupBack(POPUP_CHANGE_MONEY, 0, sexAndAgeHeightEvent);
            return;
        }

        dismiss();

    }




    public void setData(GetOrderListRes.GetOrderObj orderObjs) {

        // A null order leaves the previously shown amounts untouched.
        if (orderObjs == null) {
            return;
        }
        mOrderObj = orderObjs;
        // Multiplying by 1.0 forces floating-point division, so a stored 12345 shows as 123.45
        // rather than being cut down to 123.
        double oldMoney = mOrderObj.amountPayable * 1.0 / 100;
        mTvOld.setText("" + oldMoney);
        double nowMoney = mOrderObj.actualPayable * 1.0 / 100;
        mTvNow.setText("" + nowMoney);

    }


    @Override
    public void OnBack(int requestCode, Object response, String errCode, String errStr) {

    }


}
