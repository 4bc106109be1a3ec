/*
 * Popup for refusing an order. The user types a reason and taps confirm, and the trimmed reason
 * goes to the popup listener along with the id given through setId. Cancel only closes the popup,
 * while confirm leaves it open.
 */
package com.example.mnurse.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.ui.event.PopBackObj;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ToastUtile;

/**
 * 拒绝接单: 填写原因后确定, 回调 (1322, 0, PopBackObj{data 原因, data2 订单 id}); 由调用者关闭
 */
public class PopupAcceptOrRefuse extends MBasePopupWindow {
    public static final int POP_REFUSE = 1322;
    private EditText mEtReason;
    /**
     * Order id returned as data2. It stays null unless setId is called before confirm is tapped.
     */
    private String mId;

    public PopupAcceptOrRefuse(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(30, 30, 30, 30);
        mEtReason = new EditText(activity);
        mEtReason.setHint("请输入拒绝原因");
        ll.addView(mEtReason);
        TextView tvCancel = new TextView(activity);
        tvCancel.setText("取消");
        tvCancel.setPadding(20, 30, 20, 30);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll.addView(tvCancel);
        TextView tvSure = new TextView(activity);
        tvSure.setText("确定拒绝");
        tvSure.setTextColor(Color.WHITE);
        tvSure.setBackgroundColor(0xFF2FB178);
        tvSure.setPadding(20, 30, 20, 30);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a reason of only spaces count as empty. For example, "   "
                // becomes "", so a toast is shown and nothing is sent.
                String reason = mEtReason.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtile.showToast("请输入拒绝原因");
                    return;
                }
                PopBackObj obj = new PopBackObj();
                obj.data = reason;
                obj.data2 = mId;
                // onPopupBackListener is called without a null check, so a listener must be set on
                // the popup before the user can confirm.
                onPopupBackListener.onPopupBack(POP_REFUSE, 0, obj);
            }
        });
        ll.addView(tvSure);
        setPopupWindowView(ll);
    }

    public void setId(String id) {
        mId = id;
    }
}
