/*
 * Shows the nurse's practising certificate: two page images, license number, practice year, first
 * registration date and effective date, all taken from the "bean" intent extra. The bar's
 * right-hand text reads "更新记录" when the audit flag is "0" and "更新信息" otherwise, and tapping it
 * opens EditProfessionActivity. Tapping a page image opens a preview of that image.
 * RefreshSelfInfoEvent switches the flag and bar text, with EventBus registered in onCreate and
 * unregistered in onDestroy.
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mnurse.R;

import java.util.ArrayList;

import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.RefreshSelfInfoEvent;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NurseProfessionInfoActivity extends MBaserPhotoOptionActivity {
    private ImageView mIvFirst, mIvSecond;
    private TextView mTvNumber, mTvYear, mTvFirstDate, mTvEndYear;
    private NurseLoginRes.LoginUserInfo mLoginInfos;
    /**
     * Page image URLs kept for the preview. They stay null when the certification has no URL, and
     * a tap then does nothing.
     */
    private String mFirstImage, mSecondImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_profession_info);
        mLoginInfos = (NurseLoginRes.LoginUserInfo) getIntent().getSerializableExtra("bean");
        setBarColor();
        setBarBack();
        setBarTvText(1, "执业信息");
        initViews();
        initSeteleView();
        // Without a certification object the fields are left as the layout sets them, and only the
        // bar text from initViews applies.
        if (mLoginInfos.getHomeNurseCertification() != null)
            setDatas();
        EventBus.getDefault().register(this);
    }

    private void setDatas() {
        // Each field is set only when its value is non-empty, so blank server fields leave the
        // layout text in place.
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getRegistrationPageUrl())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getHomeNurseCertification().getRegistrationPageUrl(), R.mipmap.ic_launcher, mIvFirst);
            mFirstImage = mLoginInfos.getHomeNurseCertification().getRegistrationPageUrl();
        }
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getContinuationPageUrl())) {
            ImageLoadingUtile.loading(this, mLoginInfos.getHomeNurseCertification().getContinuationPageUrl(), R.mipmap.ic_launcher, mIvSecond);
            mSecondImage = mLoginInfos.getHomeNurseCertification().getContinuationPageUrl();
        }
        // The non-empty check is on the raw time, but the displayed text is the formatted string
        // up to its first space, so "A B" shows "A".
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getRegistrationTime()))
            mTvFirstDate.setText(mLoginInfos.getHomeNurseCertification().getRegistrationTimeStr().split(" ")[0]);
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getLicenseNumber()))
            mTvNumber.setText(mLoginInfos.getHomeNurseCertification().getLicenseNumber());
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getEffectiveTime()))
            mTvEndYear.setText(mLoginInfos.getHomeNurseCertification().getEffectiveTimeStr().split(" ")[0]);
        if (!TextUtils.isEmpty(mLoginInfos.getHomeNurseCertification().getPracticeYear()))
            mTvYear.setText(mLoginInfos.getHomeNurseCertification().getPracticeYear());
        // Same audit-flag rule as in initViews, applied again here.
        if (TextUtils.equals("0", mLoginInfos.getIsHomeNurseCertificationAudit())) {
            setBarTvText(2, "更新记录");
        } else {
            setBarTvText(2, "更新信息");
        }
    }

    private void initViews() {
        mIvFirst = (ImageView) findViewById(R.id.iv_first);
        mIvSecond = (ImageView) findViewById(R.id.iv_second);
        mTvNumber = (TextView) findViewById(R.id.user_number_tv);
        mTvYear = (TextView) findViewById(R.id.user_year_tv);
        mTvFirstDate = (TextView) findViewById(R.id.user_first_tv);
        mTvEndYear = (TextView) findViewById(R.id.user_work_year_tv);
        if (TextUtils.equals("0", mLoginInfos.getIsHomeNurseCertificationAudit())) {
            setBarTvText(2, "更新记录");
        } else {
            setBarTvText(2, "更新信息");
        }
        mIvFirst.setOnClickListener(this);
        mIvSecond.setOnClickListener(this);
    }

    @Override
    protected void option() {
        // Tapping the bar's right-hand text opens the edit screen, with the same profile object
        // passed along.
        ActivityUtile.startActivity(EditProfessionActivity.class, mLoginInfos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshSelfInfoEvent event) {
        // The event is taken as a sign that new data was submitted, so the flag is set to "0"
        // locally without a server call.
        mLoginInfos.setIsHomeNurseCertificationAudit("0");
        setBarTvText(2, "更新记录");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each image opens a one-item preview list starting at index 0.
        if (i == R.id.iv_first) {
            if (TextUtils.isEmpty(mFirstImage))
                return;
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(mFirstImage);
            imageSelectManager.previewImage(stringArrayList, 0);

        } else if (i == R.id.iv_second) {
            if (TextUtils.isEmpty(mSecondImage))
                return;
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(mSecondImage);
            imageSelectManager.previewImage(stringArrayList, 0);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
