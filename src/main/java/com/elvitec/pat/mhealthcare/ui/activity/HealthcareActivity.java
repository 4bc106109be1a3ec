/*
 * Shows a health monitoring menu that opens blood pressure, heart rate or hand ring screens. It
 * uses the "bean" extra for a shared owner's data, or the user's own devices when no bean is
 * given. The "arg0" mode picks which entries are visible: "1" shows blood pressure and heart rate,
 * "2" shows only the hand ring, and any other value leaves the layout's defaults. Each click
 * forwards the bean, if present, plus a mode string to the next activity.
 */
package com.elvitec.pat.mhealthcare.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvitec.pat.mhealthcare.R;

import modulebase.net.res.authorize.SearchAllDataRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

public class HealthcareActivity extends MBaseNormalBar {

    private View mTvBlood;
    private View mTvHeartRate;
    private View mTvHandRing;
    private SearchAllDataRes.AllDataRes mBean;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthcare);
        setBarColor();
        setBarBack();
        setBarTvText(1, "健康监测");
        mBean = (SearchAllDataRes.AllDataRes) getIntent().getSerializableExtra("bean");
        mType = getStringExtra("arg0");
        // The right bar label is set only when there is no bean; viewing another owner's data
        // blanks it.
        if (mBean == null) {
            setBarTvText(2, "我的设备");
        } else {
            setBarTvText(2, "");
        }

        mTvBlood = findViewById(R.id.tv_blood_pressure);
        mTvBlood.setOnClickListener(this);
        mTvHeartRate = findViewById(R.id.tv_heart_rate);
        mTvHeartRate.setOnClickListener(this);
        mTvHandRing = findViewById(R.id.tv_hand_ring);
        mTvHandRing.setOnClickListener(this);

        // For example, AllAuthorizedDataActivity passes "1" for a BLOOD_PRESSURE entry, hiding the
        // hand ring row, and "2" for a BRACELET entry, showing only that row.
        if (TextUtils.equals("1", mType)) {
            mTvBlood.setVisibility(View.VISIBLE);
            mTvHeartRate.setVisibility(View.VISIBLE);
            mTvHandRing.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", mType)) {
            mTvBlood.setVisibility(View.GONE);
            mTvHeartRate.setVisibility(View.GONE);
            mTvHandRing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_blood_pressure) {
            if (mBean != null) {
                ActivityUtile.startActivity(BloodPressureActivity.class, mBean);
            } else {
                ActivityUtile.startActivity(BloodPressureActivity.class);
            }
        } else if (id == R.id.tv_heart_rate) {
            // Heart rate opens BloodPressureActivity as well, told apart by the extra "2"
            // argument.
            if (mBean != null) {
                ActivityUtile.startActivity(BloodPressureActivity.class, mBean, "2");
            } else {
                ActivityUtile.startActivity(BloodPressureActivity.class, new String[]{"2"});
            }
        } else if (id == R.id.tv_hand_ring) {
            // The hand ring screen's class is looked up from the application by name rather than
            // referenced directly; with a bean it is started with "222".
            Class activityClass = application.getActivityClass("HandRingActivity");
            if (mBean != null) {
                ActivityUtile.startActivity(activityClass, mBean, "222");
            } else {
                ActivityUtile.startActivity(activityClass);
            }
        } else {
            // Clicks on any other view, such as the bar's buttons, are handled by the base class.
            super.onClick(v);
        }
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(MyDeviceActivity.class);
    }
}
