/*
 * Popup for rescheduling an order's service time, with a remark. setData shows the order's
 * existing changed service time. Tapping the time row opens a date-time picker whose choice is
 * written into mTvChange. Confirm reads that text and the remark and reports both through the base
 * class's popup listener under POPUP_CHANGE_TIME. The picked time travels only through mTvChange's
 * text, so confirm sees whatever the picker wrote last.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import modulebase.ui.time.CustomDatePicker;
import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.CommonUtils;
import modulebase.utile.other.ToastUtile;

public class PopupChnageTime extends MBasePopupWindow implements View.OnClickListener, RequestBack {

    public static int POPUP_CHANGE_TIME = 133;

    public final static int POP_ORDER_STATUS = 1120;

    private ArrayList<String> mItems = new ArrayList<>();

    private Context mContext;



    private TextView mTvOld;

    private TextView mTvNow;

    private TextView mTvChange;

    private EditText mEtContent;

    GetOrderListRes.GetOrderObj mOrderObj;

    String mLoginId;

    public PopupChnageTime(Activity context) {
        super(context);
        this.mContext = context;

    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_change_time);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);

        mTvOld = findViewById(R.id.tv_old);
        mTvNow = findViewById(R.id.tv_now);
        mTvChange = findViewById(R.id.tv_change);
        mEtContent = findViewById(R.id.et_content);



    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_time) {
                // The picker range spans one year either side of now. The first four characters of
                // the current time string are taken as the year Y, replaced by Y+1 for the upper
                // bound and Y-1 for the lower, and "00:00" is appended to each.
                String currentTime = CommonUtils.getCurrentTime();

                String year = currentTime.substring(0, 4);

                String maxFormatTime = currentTime.replace(year, (Integer.parseInt(year) + 1)+"" ) + "00:00";
                String minFormatTime = currentTime.replace(year, (Integer.parseInt(year) -1)+"" ) + "00:00";

                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String nowTime = format1.format(new Date());

                // The handler only stores the chosen string in mTvChange; nothing is sent until
                // confirm.
                final CustomDatePicker customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {

                        mTvChange.setText(time);
                    }
                }, minFormatTime, maxFormatTime);
                //显示时和分
                customDatePicker.showSpecificTime(true);
                //允许循环滚动
                customDatePicker.setIsLoop(true);
                // Opens scrolled to the current time, with hour and minute wheels shown and
                // looping enabled.
                customDatePicker.show(CommonUtils.getCurrentTime());


                return;



        }

        // Only the time is required; an empty remark is still reported. The time goes in the
        // event's name and the remark in its id, and the popup stays open. Cancel falls through to
        // dismiss.
        if (v.getId() == R.id.bt_confirm) {
            String time = mTvChange.getText().toString().trim();

            String content = mEtContent.getText().toString().trim();

            if (TextUtils.isEmpty(time)) {
                ToastUtile.showToast("请输入修改后的时间");
                return;
            }

            SexAndAgeHeightEvent sexAndAgeHeightEvent = new SexAndAgeHeightEvent();

            sexAndAgeHeightEvent.name = time;
            sexAndAgeHeightEvent.id = content;



            onPopupBackListener.onPopupBack(POPUP_CHANGE_TIME, 0, sexAndAgeHeightEvent);
            return;
        }

        dismiss();

    }



    public void setData(GetOrderListRes.GetOrderObj orderObjs) {

        if (orderObjs == null) {
            return;
        }
        mOrderObj = orderObjs;
        String oldTime = mOrderObj.changeServiceTime;
        // A null or empty changeServiceTime shows the placeholder 无 (none) instead of a blank.
        if (TextUtils.isEmpty(oldTime)) {
            oldTime = "无";
        }

        mTvOld.setText("" + (oldTime) );

    }


    @Override
    public void OnBack(int requestCode, Object response, String errCode, String errStr) {

    }


}
