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
 * One wheel popup reused for several lists. Each setter fills mSexs and selects the code reported
 * on confirm.
 */
public class PopupChooseStatus extends MBasePopupWindow implements View.OnClickListener {

    /**
     * This field is static, so it is shared by every instance. The most recent setter call on any
     * popup decides the code sent to onPopupBack.
     */
    public static int POPUP_CHOOSE_SEXANDAGESELF;

    public final static int POP_ORDER_STATUS = 1120;
    public final static int POP_SEND_STATE = 1121;

    public final static int POP_ADDRESS_TYPE = 1122;
    public final static int POP_SERVICE_TYPE = 1123;
    public final static int POP_HOS = 1124;

    public final static int POP_DEP = 1125;
    public final static int POP_SUPPORT_DATE = 1126;





    private ArrayList<String> mSexs = new ArrayList<>();

    private WheelPicker mWlSex;



    private Context mContext;





    public PopupChooseStatus(Activity context) {
        super(context);
        this.mContext = context;

        setWlInitPara(mWlSex);

    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_choose_status);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);

        mWlSex = findViewById(R.id.wl_sex);



    }

    /**
     * Five visible rows, no wrap-around, the same colour for selected and unselected rows, and a
     * curved wheel with faded edges.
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

        // The popup dismisses first for both buttons. Confirm then reports the selection.
        dismiss();

        if (v.getId() == R.id.bt_confirm) {

            // The wheel position indexes mSexs, so the wheel must have been given this same list
            // by the last setter.
            if (mWlSex.getCurrentItemPosition() < 0 || mWlSex.getCurrentItemPosition() >= mSexs.size()) {
                return;
            }
            String sex = mSexs.get(mWlSex.getCurrentItemPosition());

            SexAndAgeHeightEvent sexAndAgeHeightEvent = new SexAndAgeHeightEvent();

            sexAndAgeHeightEvent.name = sex;
            sexAndAgeHeightEvent.position = mWlSex.getCurrentItemPosition();


            onPopupBackListener.onPopupBack(POPUP_CHOOSE_SEXANDAGESELF, 0, sexAndAgeHeightEvent);

        }

    }

    /**
     * Null keeps the previous list and code. "全部" is appended last, so its position equals the
     * number of statuses.
     */
    public void setOrderStatus(ArrayList<GetSearchKeyRes.SearchKeyStatus> spinnerStatuses) {
        if (spinnerStatuses == null) {
            return;
        }

        POPUP_CHOOSE_SEXANDAGESELF = POP_ORDER_STATUS;
        mSexs.clear();
        for (int i = 0; i < spinnerStatuses.size(); i++) {
            mSexs.add(spinnerStatuses.get(i).v);
        }
        mSexs.add("全部");
        mWlSex.setData(mSexs);

    }

    public void setSend() {
        mSexs.clear();
        POPUP_CHOOSE_SEXANDAGESELF = POP_SEND_STATE;
        mSexs.add("未派单");
        mSexs.add("已派单");
        mWlSex.setData(mSexs);

    }

    /**
     * Position i corresponds to institutionsObjs.get(i).
     */
    public void setHos(ArrayList<InstitutionsRes.InstitutionsObj> institutionsObjs) {
        POPUP_CHOOSE_SEXANDAGESELF = POP_HOS;
        mSexs.clear();
        for (int i = 0; i < institutionsObjs.size(); i++) {
            mSexs.add(institutionsObjs.get(i).hospitalName);
        }
        mWlSex.setData(mSexs);

    }

    public void setDep(ArrayList<DeptRes.DeptObj> deptObjs) {
        POPUP_CHOOSE_SEXANDAGESELF = POP_DEP;
        mSexs.clear();
        for (int i = 0; i < deptObjs.size(); i++) {
            mSexs.add(deptObjs.get(i).stdDeptName);
        }
        mWlSex.setData(mSexs);

    }

    /**
     * This reports the same code as setDep but lists deptName instead of stdDeptName. The listener
     * cannot tell the two apart by code.
     */
    public void setDep2(ArrayList<DeptRes.DeptObj> deptObjs) {
        POPUP_CHOOSE_SEXANDAGESELF = POP_DEP;
        mSexs.clear();
        for (int i = 0; i < deptObjs.size(); i++) {
            mSexs.add(deptObjs.get(i).deptName);
        }
        mWlSex.setData(mSexs);

    }

    /**
     * Fixed positions are 0 居家, 1 医院 and 2 全部.
     */
    public void setAddressType() {
        mSexs.clear();
        POPUP_CHOOSE_SEXANDAGESELF = POP_ADDRESS_TYPE;
        mSexs.add("居家");
        mSexs.add("医院");
        mSexs.add("全部");
        mWlSex.setData(mSexs);
    }

    /**
     * Fixed positions are 0 护工, 1 月嫂 and 2 全部.
     */
    public void setServiceType() {
        mSexs.clear();
        POPUP_CHOOSE_SEXANDAGESELF = POP_SERVICE_TYPE;
        mSexs.add("护工");
        mSexs.add("月嫂");
        mSexs.add("全部");
        mWlSex.setData(mSexs);
    }

    public void setSupportDate(ArrayList<String> patientBalanceRecordObjs) {
        // A null or empty list keeps the previous list and code.
        if (patientBalanceRecordObjs == null || patientBalanceRecordObjs.size() <= 0) {
            return;
        }
        mSexs.clear();
        POPUP_CHOOSE_SEXANDAGESELF = POP_SUPPORT_DATE;

        mSexs.addAll(patientBalanceRecordObjs);
        mWlSex.setData(mSexs);
    }
}
