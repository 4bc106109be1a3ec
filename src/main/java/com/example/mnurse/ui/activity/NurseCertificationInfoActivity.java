/*
 * Shows an identity-card record passed in the launching intent under "bean": name, sex, age, ID
 * number and three card images. Tapping an image previews it, and option() opens
 * EditCertificationActivity with the same record. onCreate binds the views before setDatas fills
 * them, then registers with EventBus. A RefreshSelfInfoEvent then sets the record's audit flag to
 * "0" and relabels the bar, and onDestroy unregisters. The three image path fields are set only
 * when the matching URL is non-empty, and each one gates its click preview.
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

/**
 * Extends the photo-option base activity, which supplies the imageSelectManager used for previews
 * and the onClick fallback.
 */
public class NurseCertificationInfoActivity extends MBaserPhotoOptionActivity {

    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvAge;
    private TextView mTvNumber;

    private ImageView mIvFirst;
    private ImageView mIvSecond;
    private ImageView mIvThird;
    /**
     * Null when the intent has no "bean" extra; setDatas is then skipped, but option() still
     * forwards whatever this holds.
     */
    private NurseLoginRes.LoginUserInfo mLoginInfos;

    /**
     * Each stays null unless setDatas found a non-empty URL for it, so onClick ignores taps on
     * images that never loaded.
     */
    private String mFirstImage;
    private String mSecondImage;
    private String mThirdImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_certification_info);

        // getSerializableExtra returns null when the extra is absent, which is why setDatas is
        // guarded below.
        mLoginInfos = (NurseLoginRes.LoginUserInfo) getIntent().getSerializableExtra("bean");

        setBarColor();
        setBarBack();
        setBarTvText(1,"身份证信息");
        initSeteleView();
        // Must run before setDatas, which writes into the views this looks up; reversing the order
        // would dereference null views.
        initViews();
        if (mLoginInfos!=null){
            setDatas();
        }
        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Each field is copied only when non-empty, so blank values leave the layout's default text or
     * image in place.
     */
    private void setDatas() {
        if (!TextUtils.isEmpty(mLoginInfos.getName())){
            mTvName.setText(mLoginInfos.getName());
        }
        if (!TextUtils.isEmpty(mLoginInfos.getAge())){
            mTvAge.setText(mLoginInfos.getAge());
        }
        if (!TextUtils.isEmpty(mLoginInfos.getIdNumber())){
            mTvNumber.setText(mLoginInfos.getIdNumber());
        }
        if (!TextUtils.isEmpty(mLoginInfos.getCardFront())){
            // Loads the URL into the view with the launcher icon resource passed alongside, and
            // remembers the URL for the click preview.
            ImageLoadingUtile.loading(this,mLoginInfos.getCardFront(), R.mipmap.ic_launcher,mIvFirst);
            mFirstImage = mLoginInfos.getCardFront();
        }
        if (!TextUtils.isEmpty(mLoginInfos.getCardReverse())){
            ImageLoadingUtile.loading(this,mLoginInfos.getCardReverse(), R.mipmap.ic_launcher,mIvSecond);
            mSecondImage = mLoginInfos.getCardReverse();
        }
        if (!TextUtils.isEmpty(mLoginInfos.getCardHead())){
            ImageLoadingUtile.loading(this,mLoginInfos.getCardHead(), R.mipmap.ic_launcher,mIvThird);
            mThirdImage = mLoginInfos.getCardHead();
        }
        // TextUtils.equals is null-tolerant: "0" gives the first label; any other value, including
        // null, gives the second.
        if (TextUtils.equals("0",mLoginInfos.getIsHomeNurseAudit())){
            setBarTvText(2,"更新记录");
        }else {
            setBarTvText(2,"更新信息");
        }
        if (!TextUtils.isEmpty(mLoginInfos.getSexName())){
            mTvSex.setText(mLoginInfos.getSexName());
        }
    }

    private void initViews() {

        mTvName = (TextView) findViewById(R.id.user_name_tv);
        mTvSex = (TextView) findViewById(R.id.user_sex_tv);
        mTvAge = (TextView) findViewById(R.id.user_age_tv);
        mTvNumber = (TextView) findViewById(R.id.user_number_tv);

        mIvFirst = (ImageView) findViewById(R.id.iv_first);
        mIvSecond = (ImageView) findViewById(R.id.iv_second);
        mIvThird = (ImageView) findViewById(R.id.iv_third);

        // All three images route to this activity's onClick, which branches on the view id.
        mIvFirst.setOnClickListener(this);
        mIvSecond.setOnClickListener(this);
        mIvThird.setOnClickListener(this);

    }

    @Override
    protected void option() {
        // Opens the editor with the same record object, which may be null if none was passed.
        ActivityUtile.startActivity(EditCertificationActivity.class,mLoginInfos);
    }

    /**
     * Delivered on the main thread so the bar can be updated directly; setting the flag to "0"
     * keeps the record consistent with the label setDatas would choose for "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshSelfInfoEvent event){
        mLoginInfos.setIsHomeNurseAudit("0");
        setBarTvText(2,"更新记录");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch wraps its single URL in a one-element list and previews index 0; an empty
        // URL returns early with no preview.
        if (id == R.id.iv_first) {
            if (TextUtils.isEmpty(mFirstImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mFirstImage);
            imageSelectManager.previewImage(list,0);

        } else if (id == R.id.iv_second) {
            if (TextUtils.isEmpty(mSecondImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mSecondImage);
            imageSelectManager.previewImage(list,0);

        } else if (id == R.id.iv_third) {
            if (TextUtils.isEmpty(mThirdImage)) {
                return;
            }
            ArrayList<String> list = new ArrayList<>();
            list.add(mThirdImage);
            imageSelectManager.previewImage(list,0);


        } else {

            // Any other id, for example bar controls, is delegated to the base class.
            super.onClick(v);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus after the base teardown.
        EventBus.getDefault().unregister(this);
    }
}
