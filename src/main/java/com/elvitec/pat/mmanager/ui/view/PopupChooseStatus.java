/*
 * Single-choice wheel popup reused for order status, dispatch state, hospital, department, address
 * type, service type and support-date lists. Each setter clears and refills mItems, gives that
 * same list to the wheel and records the list kind in the static POPUP_CHOOSE_STATUS. onClick then
 * reports the selected text and its index under that code. The reported index is only meaningful
 * against the list loaded last.
 */
package com.elvitec.pat.mmanager.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.net.res.GetSearchKeyRes;
import com.elvitec.pat.mmanager.net.res.pic.DeptRes;
import com.elvitec.pat.mmanager.net.res.pic.InstitutionsRes;
import com.elvitec.pat.mmanager.ui.event.SexAndAgeHeightEvent;

import java.util.ArrayList;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * One wheel popup reused for several lists. Each setter fills mItems and selects the code reported
 * on confirm.
 */
public class PopupChooseStatus extends MBasePopupWindow implements View.OnClickListener {

    /**
     * Holds the code of the list the last setter loaded. Because it is static, every instance
     * shares it, so a setter on one popup changes the code another popup reports.
     */
    public static int POPUP_CHOOSE_STATUS;

    /**
     * Codes reported back to the host, one per list kind. setDep and setDep2 both use POP_DEP.
     */
    public final static int POP_ORDER_STATUS = 1120;
    public final static int POP_SEND_STATE = 1121;

    public final static int POP_ADDRESS_TYPE = 1122;
    public final static int POP_SERVICE_TYPE = 1123;
    public final static int POP_HOS = 1124;

    public final static int POP_DEP = 1125;
    public final static int POP_SUPPORT_DATE = 1126;





    private ArrayList<String> mItems = new ArrayList<>();

    private WheelPicker mWheelPicker;



    private Context mContext;





    public PopupChooseStatus(Activity context) {
        super(context);
        this.mContext = context;

        setWlInitPara(mWheelPicker);

    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_choose_status);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        mWheelPicker = findViewById(R.id.wl_sex);



    }

    /**
     * Styles the wheel with five visible rows and no wrap-around. Selected and unselected items
     * get the same colour, and the text_size_14 dimension sets the item size. The curved,
     * atmospheric look fades the edge items.
     */
    private void setWlInitPara(WheelPicker wheelPicker) {
        //可以看见的item个数
        wheelPicker.setVisibleItemCount(5);
        //是否循环可以滚动
        wheelPicker.setCyclic(false);
        wheelPicker.setSelectedItemTextColor(mContext.getResources().getColor(R.color.black33));
        wheelPicker.setItemTextSize((int) mContext.getResources().getDimension(R.dimen.text_size_14));

        wheelPicker.setItemTextColor(mContext.getResources().getColor(R.color.black33));



        wheelPicker.setAtmospheric(true);
        wheelPicker.setCurved(true);
    }

    @Override
    public void onClick(View v) {

        // Dismisses on every click first, so confirm closes the popup even when nothing is
        // reported.
        dismiss();

        if (v.getId() == R.id.bt_confirm) {

            // The wheel position indexes mItems, so the wheel must have been given this same list
            // by the last setter.
            if (mWheelPicker.getCurrentItemPosition() < 0 || mWheelPicker.getCurrentItemPosition() >= mItems.size()) {
                // An empty list, for example, gives position 0 >= size 0, so nothing is reported.
                return;
            }
            String item = mItems.get(mWheelPicker.getCurrentItemPosition());

            SexAndAgeHeightEvent sexAndAgeHeightEvent = new SexAndAgeHeightEvent();

            sexAndAgeHeightEvent.name = item;
            sexAndAgeHeightEvent.position = mWheelPicker.getCurrentItemPosition();


            onPopupBackListener.onPopupBack(POPUP_CHOOSE_STATUS, 0, sexAndAgeHeightEvent);

        }

    }

    public void setOrderStatus(ArrayList<GetSearchKeyRes.SearchKeyStatus> spinnerStatuses) {
        if (spinnerStatuses == null) {
            return;
        }

        POPUP_CHOOSE_STATUS = POP_ORDER_STATUS;
        mItems.clear();
        for (int i = 0; i < spinnerStatuses.size(); i++) {
            mItems.add(spinnerStatuses.get(i).v);
        }
        // The all option follows the statuses. With three statuses, positions 0 to 2 are statuses
        // and position 3, equal to the input size, means all.
        mItems.add("全部");
        mWheelPicker.setData(mItems);

    }

    /**
     * Fixed list: position 0 is not dispatched, position 1 is dispatched.
     */
    public void setSend() {
        mItems.clear();
        POPUP_CHOOSE_STATUS = POP_SEND_STATE;
        mItems.add("未派单");
        mItems.add("已派单");
        mWheelPicker.setData(mItems);

    }

    public void setHos(ArrayList<InstitutionsRes.InstitutionsObj> institutionsObjs) {
        POPUP_CHOOSE_STATUS = POP_HOS;
        mItems.clear();
        for (int i = 0; i < institutionsObjs.size(); i++) {
            mItems.add(institutionsObjs.get(i).hospitalName);
        }
        mWheelPicker.setData(mItems);

    }

    public void setDep(ArrayList<DeptRes.DeptObj> deptObjs) {
        POPUP_CHOOSE_STATUS = POP_DEP;
        mItems.clear();
        for (int i = 0; i < deptObjs.size(); i++) {
            mItems.add(deptObjs.get(i).stdDeptName);
        }
        mWheelPicker.setData(mItems);

    }

    /**
     * Same as setDep but takes labels from deptName instead of stdDeptName; both report POP_DEP.
     */
    public void setDep2(ArrayList<DeptRes.DeptObj> deptObjs) {
        POPUP_CHOOSE_STATUS = POP_DEP;
        mItems.clear();
        for (int i = 0; i < deptObjs.size(); i++) {
            mItems.add(deptObjs.get(i).deptName);
        }
        mWheelPicker.setData(mItems);

    }

    /**
     * Here and in setServiceType, position 2 is the all option.
     */
    public void setAddressType() {
        mItems.clear();
        POPUP_CHOOSE_STATUS = POP_ADDRESS_TYPE;
        mItems.add("居家");
        mItems.add("医院");
        mItems.add("全部");
        mWheelPicker.setData(mItems);
    }

    public void setServiceType() {
        mItems.clear();
        POPUP_CHOOSE_STATUS = POP_SERVICE_TYPE;
        mItems.add("护工");
        mItems.add("月嫂");
        mItems.add("全部");
        mWheelPicker.setData(mItems);
    }

    public void setSupportDate(ArrayList<String> patientBalanceRecordObjs) {
        // A null or empty list returns early, leaving the previously loaded items, wheel data and
        // code in place.
        if (patientBalanceRecordObjs == null || patientBalanceRecordObjs.size() <= 0) {
            return;
        }
        mItems.clear();
        POPUP_CHOOSE_STATUS = POP_SUPPORT_DATE;

        mItems.addAll(patientBalanceRecordObjs);
        mWheelPicker.setData(mItems);
    }
}
