/*
 * Shows a wristband summary in a popup. onCreate inflates popup_show_datas, looks up the text
 * views and the four section containers, and wires the cancel icon to dismiss the popup. setData
 * fills the patient and device header. For blood pressure, sleep, heart rate and steps, it shows
 * or hides each section by its flag and colors a reading red when it falls outside the limits
 * carried in the same data. setData writes to the views found in onCreate, so they must exist
 * before it is called.
 */
package com.example.mmapgaode.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.mmapgaode.R;
import com.example.mmapgaode.net.res.HandRingDataRes;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.CommonUtils;

/*
*
* 手环，分析数据
*
* */
public class PopupShowData extends MBasePopupWindow implements View.OnClickListener {


    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvDevice;
    private TextView mTvTime;
    private TextView mTvAddress;

    //血压
    private TextView mTvPressureHigh;
    private TextView mTvPressureLow;
    private TextView mTvPressureTime;

    //心律
    private TextView mTvHeartNumber;
    private TextView mTvHeartTime;

    //步数
    private TextView mTvStepNumber;

    //睡眠
    private TextView mTvSleepDes;
    private View mRlHeart;
    private View mRlPressure;
    private View mRlStep;
    private View mRlSleep;


    public PopupShowData(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setPopupWindowView(R.layout.popup_show_datas);

        mRlHeart = findViewById(R.id.rl_heart);
        mRlPressure = findViewById(R.id.rl_pressure);
        mRlStep = findViewById(R.id.rl_step_numbers);
        mRlSleep = findViewById(R.id.rl_sleepss);

        mTvHeartTime = findViewById(R.id.tv_heart_time);
        mTvPressureTime = findViewById(R.id.tv_pressure_time);
        mTvHeartNumber = findViewById(R.id.tv_heart_rate);
        mTvPressureHigh = findViewById(R.id.tv_pressure_highs);
        mTvPressureLow = findViewById(R.id.tv_pressure_lows);
        mTvStepNumber = findViewById(R.id.tv_step_number);
        mTvSleepDes = findViewById(R.id.tv_sleep_des);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvDevice = findViewById(R.id.tv_device);
        mTvAddress = findViewById(R.id.tv_address);
        mTvTime = findViewById(R.id.tv_time);
        mTvName = findViewById(R.id.tv_name);


        findViewById(R.id.im_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel icon is handled here; every other click goes to the base popup's
        // handler.
        if (v.getId() == R.id.im_cancel) {
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    private HandRingDataRes.HandRingData mData;

    public void setData(HandRingDataRes.HandRingData data) {
        mData = data;

        // A null argument leaves the views unchanged. A non-null one must carry userInfo and
        // location, because both are read directly.
        if (mData != null) {
            //显示数据
            mTvPhone.setText("手机号码：" + mData.userInfo.patMobile);
            mTvName.setText(mData.userInfo.patName);
            mTvDevice.setText("设备编号：" + mData.location.imei);
            // Time values are passed through CommonUtils.formatTimeSec before they are shown.
            mTvTime.setText("时间：" + CommonUtils.formatTimeSec(mData.location.timeBegin));
            mTvAddress.setText("地址：" + mData.location.address);

            //判断是否显示血压
            if (mData.bloodpressureFlag) {
                mRlPressure.setVisibility(View.VISIBLE);

                //设置血压
                HandRingDataRes.HandBloodPressure bloodpressure = mData.bloodpressure;
                if (bloodpressure.dbp < bloodpressure.dbpL) {
                    mTvPressureLow.setTextColor(ContextCompat.getColor(activity, R.color.colorRed_c8));
                } else {
                    mTvPressureLow.setTextColor(ContextCompat.getColor(activity, R.color.black33));
                }
                // Concatenating with an empty string turns the reading into text before it reaches
                // setText.
                mTvPressureLow.setText("" + bloodpressure.dbp);

                if (bloodpressure.sbp > bloodpressure.sbpH) {
                    mTvPressureHigh.setTextColor(ContextCompat.getColor(activity, R.color.colorRed_c8));
                } else {
                    mTvPressureHigh.setTextColor(ContextCompat.getColor(activity, R.color.black33));
                }
                mTvPressureHigh.setText("" + bloodpressure.sbp);
                mTvPressureTime.setText(CommonUtils.formatTimeSec(bloodpressure.timeBegin));
            } else {
                mRlPressure.setVisibility(View.GONE);
            }


            //判断是否显示睡眠
            if (mData.sleepFlag) {
                mRlSleep.setVisibility(View.VISIBLE);
                // The sleep section shows the sleepResult text as received, with no coloring.
                mTvSleepDes.setText(mData.sleep.sleepResult);
            } else {
                mRlSleep.setVisibility(View.GONE);
            }

            //判断是否显示心律
            if (mData.heartrateFlag) {
                mRlHeart.setVisibility(View.VISIBLE);
                //设置心律
                HandRingDataRes.HandHeartrate heartrate = mData.heartrate;
                // The normal range is inclusive at both ends. With limits of 60 and 100, readings
                // of 60 and 100 stay black and 101 turns red.
                if (heartrate.heartrate <= heartrate.thesholdHeartrateH
                        && heartrate.heartrate >= heartrate.thesholdHeartrateL) {
                    mTvHeartNumber.setTextColor(ContextCompat.getColor(activity, R.color.black33));
                } else {
                    mTvHeartNumber.setTextColor(ContextCompat.getColor(activity, R.color.colorRed_c8));
                }
                mTvHeartNumber.setText("" + heartrate.heartrate);
                mTvHeartTime.setText(CommonUtils.formatTimeSec(heartrate.timeBegin));
            } else {
                mRlHeart.setVisibility(View.GONE);
            }

            //判断是否显示步数
            if (mData.paceFlag) {
                mRlStep.setVisibility(View.VISIBLE);
                // The step count is shown without any threshold coloring.
                mTvStepNumber.setText("" + mData.pace.value);
            } else {
                mRlStep.setVisibility(View.GONE);
            }
        }
    }
}
