/*
 * Popup with a wheel picker for choosing one referral date slot. setType turns each ReferralDate
 * into a line made of its schdate followed by a morning or afternoon label, and loads those lines
 * into the wheel. Confirming reports the selected wheel position to onPopupBackListener under
 * POP_CHOOSE_DATE. The caller maps that position back to the same list it passed in.
 */
package mpat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;

import modulebase.ui.win.popup.MBasePopupWindow;

import mpat.R;
import mpat.net.res.referral.ReferralDateRes;

/**
 * date
 */
public class PopupChooseReferralDate extends MBasePopupWindow implements View.OnClickListener {

    public static final int POP_CHOOSE_DATE = 1141;
    private Context mContext;
    private WheelPicker mWlDate;

    private ArrayList<String> mDates = new ArrayList<>();
    private String mType = "";

    public PopupChooseReferralDate(Activity activity) {
        super(activity);

        this.mContext = activity;
        // Expects onCreate to have already found mWlDate; mContext is set first because
        // setWlInitPara reads resources through it.
        setWlInitPara(mWlDate);
    }


    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_choose_referral_date);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        mWlDate = findViewById(R.id.wl_date);
    }


    private void setWlInitPara(WheelPicker wlDate) {
        wlDate.setVisibleItemCount(5);

        // Non-cyclic, so the first and last dates are the ends of the wheel rather than wrapping
        // around.
        wlDate.setCyclic(false);
        wlDate.setSelectedItemTextColor(mContext.getResources().getColor(R.color.color33));
        wlDate.setItemTextSize((int) mContext.getResources().getDimension(R.dimen.text_size_14));
        wlDate.setItemTextColor(mContext.getResources().getColor(R.color.color33));
        wlDate.setAtmospheric(true);
        wlDate.setCurved(true);
    }


    @Override
    public void onClick(View v) {
        // Both buttons close the popup; only confirm sends the position back, and cancel sends
        // nothing.
        dismiss();
        if (v.getId() == R.id.bt_confirm) {
            int position = mWlDate.getCurrentItemPosition();
            onPopupBackListener.onPopupBack(POP_CHOOSE_DATE, position, null);
        }
    }

    public void setType(ArrayList<ReferralDateRes.ReferralDate> day) {
        mDates.clear();
        ReferralDateRes.ReferralDate temp;
        for (int i = 0; i < day.size(); i++) {
            temp = day.get(i);
            String date = temp.schdate;
            // An ampm of "1" marks the morning; any other value, including null, is shown as
            // afternoon.
            if (TextUtils.equals("1", temp.ampm)) {
                date = date + "  上午";
            } else {
                date = date + "  下午";
            }
            mDates.add(date);
        }
        // Wheel positions match the indexes in day, and onClick reports those positions.
        mWlDate.setData(mDates);
    }
}
