/*
 * Hosts a three-step nurse registration flow: a pager that can't be swiped holds a basic-info
 * page, an ID-card page and a practising-certificate page, and a row of step markers and connector
 * bars shows progress. onCreate builds the pages and takes the user record from the "bean" intent
 * extra, or from application.getNurseInfo() when that is absent. It then jumps to the step
 * matching the record's registerStatus. The shared next button asks whichever page is showing to
 * save its data. Picked images come back through onActivityResult, which passes them to the
 * showing page's getImage.
 */
package com.example.mnurse.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.config.entity.ImageEntity;
import com.example.mnurse.R;
import com.example.mnurse.ui.page.MBasicInfoPage;
import com.example.mnurse.ui.page.MIdCardPage;
import com.example.mnurse.ui.page.MPractisingCertificationPage;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.nurse.NurseLoginRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.photo.ImageSelectManager;

/**
 * 注册基本信息页
 */


public class RegisterBaseInfoActivity extends MBaseNormalBar {
    /**
     * Set only through setSelector; while it is null, onActivityResult ignores every result.
     */
    protected ImageSelectManager imageSelectManager;
    private TextView mTvFirst;
    private TextView mTvSecond;
    private TextView mTvThird;
    /**
     * Step markers paired with the mTv labels above; each setCurrent method restyles all six
     * views, so the bar never keeps styling from an earlier step.
     */
    private TextView mIvFirst;
    private TextView mIvSecond;
    private TextView mIvThird;
    private ViewPagerNotSlide mViewPager;
    /**
     * Connector bars: mViewFirstRight and mViewSecondLeft turn green from step 1 on, while
     * mViewSecondRight and mViewThirdLeft turn green only at step 2.
     */
    private View mViewThirdLeft;
    private View mViewSecondLeft;
    private View mViewSecondRight;
    private View mViewFirstRight;
    private MBasePageAdapter mAdapter;
    /**
     * Holds the three pages in pager order, so an index here equals the pager position that
     * onClick and onActivityResult switch on.
     */
    private ArrayList mListPager;
    private MIdCardPage mSecondPage;
    private MBasicInfoPage mFirstPage;
    private MPractisingCertificationPage mThirdPage;
    /**
     * Record that decides the starting step; getNurse returns it.
     */
    private NurseLoginRes.LoginUserInfo mBean;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_register_base_info);
        setBarColor();
        setBarBack();
        setBarTvText(1, "护士认证");
        // If the extra is missing, this is null and the application fallback below is tried.
        mBean = (NurseLoginRes.LoginUserInfo) getIntent().getSerializableExtra("bean");
        // initViews must come first because it assigns mViewPager, which the next lines use; it
        // also sets the bar to step 0 as the default.
        initViews();

        // getView also fills mFirstPage, mSecondPage and mThirdPage, which onClick later calls
        // directly.
        mAdapter = new MBasePageAdapter(getView());
        mViewPager.setAdapter(mAdapter);

        if (mBean == null) {
            mBean = application.getNurseInfo();
        }
        if (mBean != null) {
            // Logs the whole record as JSON at error level.
            Log.e("mbean ", JSON.toJSON(mBean).toString());
            String registerStatus = mBean.getRegisterStatus();

            // Status "1" maps to pager index 0, "2" to 1 and "3" to 2. Any other value, including
            // null, keeps the step 0 set by initViews.
            if (TextUtils.equals("1", registerStatus)) {
                setCurrent0();
            } else if (TextUtils.equals("2", registerStatus)) {
                setCurrent1();
            } else if (TextUtils.equals("3", registerStatus)) {
                setCurrent2();
            }


        }

    }

    /**
     * Order is significant: index 0 is basic info, 1 is the ID card and 2 is the certificate. Each
     * page gets this activity through setActivity.
     */
    private ArrayList<MBaseViewPage> getView() {
        mListPager = new ArrayList();

        mFirstPage = new MBasicInfoPage(this);
        mFirstPage.setActivity(this);
        mListPager.add(mFirstPage);

        mSecondPage = new MIdCardPage(this);
        mSecondPage.setActivity(this);
        mListPager.add(mSecondPage);

        mThirdPage = new MPractisingCertificationPage(this);
        mThirdPage.setActivity(this);
        mListPager.add(mThirdPage);

        return mListPager;
    }


    /**
     * Binds the views and routes the next button's clicks to this activity's onClick.
     */
    private void initViews() {
        mIvFirst = (TextView) findViewById(R.id.iv_first);
        mTvFirst = (TextView) findViewById(R.id.tv_first);

        mIvSecond = (TextView) findViewById(R.id.iv_second);
        mTvSecond = (TextView) findViewById(R.id.tv_second);

        mIvThird = (TextView) findViewById(R.id.iv_third);
        mTvThird = (TextView) findViewById(R.id.tv_third);

        mViewPager = (ViewPagerNotSlide) findViewById(R.id.vp);
        mViewThirdLeft = findViewById(R.id.view_t_left);
        mViewSecondLeft = findViewById(R.id.view_s_left);
        mViewSecondRight = findViewById(R.id.view_s_right);
        mViewFirstRight = findViewById(R.id.view_f_right);
        findViewById(R.id.tv_next).setOnClickListener(this);
        setCurrent0();
    }

    /**
     * Step 0: only the first marker and label are enlarged to 1.2x and coloured green and white.
     * The other two markers are gray at 1.0x and all four connectors are gray.
     */
    public void setCurrent0() {

        mIvFirst.setScaleX(1.2f);
        mIvFirst.setScaleY(1.2f);

        mTvFirst.setScaleX(1.2f);
        mTvFirst.setScaleY(1.2f);

        mTvSecond.setScaleY(1.0f);
        mTvSecond.setScaleX(1.0f);

        mIvSecond.setScaleY(1.0f);
        mIvSecond.setScaleX(1.0f);

        mTvThird.setScaleY(1.0f);
        mTvThird.setScaleX(1.0f);

        mIvThird.setScaleY(1.0f);
        mIvThird.setScaleX(1.0f);

        mIvFirst.setTextColor(getResources().getColor(R.color.white));
        mTvFirst.setTextColor(getResources().getColor(R.color.color_green));

        mIvFirst.setBackgroundResource(R.drawable.shape_coner_20_green);

        mIvSecond.setTextColor(getResources().getColor(R.color.colorcc));
        mTvSecond.setTextColor(getResources().getColor(R.color.colorcc));
        mIvSecond.setBackgroundResource(R.drawable.shape_coner_20_gray);

        mIvThird.setTextColor(getResources().getColor(R.color.colorcc));
        mTvThird.setTextColor(getResources().getColor(R.color.colorcc));
        mIvThird.setBackgroundResource(R.drawable.shape_coner_20_gray);

        mViewFirstRight.setBackgroundResource(R.color.colorcc);
        mViewSecondLeft.setBackgroundResource(R.color.colorcc);
        mViewSecondRight.setBackgroundResource(R.color.colorcc);
        mViewThirdLeft.setBackgroundResource(R.color.colorcc);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Step 1: the first two markers are green, and only the second is enlarged. The two connectors
     * around the first gap are green and the other two stay gray.
     */
    public void setCurrent1() {

        mIvFirst.setScaleX(1.0f);
        mIvFirst.setScaleY(1.0f);

        mTvFirst.setScaleX(1.0f);
        mTvFirst.setScaleY(1.0f);

        mTvSecond.setScaleY(1.2f);
        mTvSecond.setScaleX(1.2f);

        mIvSecond.setScaleY(1.2f);
        mIvSecond.setScaleX(1.2f);

        mTvThird.setScaleY(1.0f);
        mTvThird.setScaleX(1.0f);

        mIvThird.setScaleY(1.0f);
        mIvThird.setScaleX(1.0f);

        mIvFirst.setTextColor(getResources().getColor(R.color.white));
        mTvFirst.setTextColor(getResources().getColor(R.color.color_green));
        mIvFirst.setBackgroundResource(R.drawable.shape_coner_20_green);

        mIvSecond.setTextColor(getResources().getColor(R.color.white));
        mTvSecond.setTextColor(getResources().getColor(R.color.color_green));
        mIvSecond.setBackgroundResource(R.drawable.shape_coner_20_green);

        mIvThird.setTextColor(getResources().getColor(R.color.colorcc));
        mTvThird.setTextColor(getResources().getColor(R.color.colorcc));
        mIvThird.setBackgroundResource(R.drawable.shape_coner_20_gray);

        mViewFirstRight.setBackgroundResource(R.color.color_green);
        mViewSecondLeft.setBackgroundResource(R.color.color_green);
        mViewSecondRight.setBackgroundResource(R.color.colorcc);
        mViewThirdLeft.setBackgroundResource(R.color.colorcc);
        mViewPager.setCurrentItem(1);
    }

    /**
     * Step 2: all three markers and all four connectors are green, and only the third marker is
     * enlarged.
     */
    public void setCurrent2() {

        mIvFirst.setScaleX(1.0f);
        mIvFirst.setScaleY(1.0f);

        mTvFirst.setScaleX(1.0f);
        mTvFirst.setScaleY(1.0f);

        mTvSecond.setScaleY(1.0f);
        mTvSecond.setScaleX(1.0f);

        mIvSecond.setScaleY(1.0f);
        mIvSecond.setScaleX(1.0f);

        mTvThird.setScaleY(1.2f);
        mTvThird.setScaleX(1.2f);

        mIvThird.setScaleY(1.2f);
        mIvThird.setScaleX(1.2f);

        mIvFirst.setTextColor(getResources().getColor(R.color.white));
        mTvFirst.setTextColor(getResources().getColor(R.color.color_green));
        mIvFirst.setBackgroundResource(R.drawable.shape_coner_20_green);

        mIvSecond.setTextColor(getResources().getColor(R.color.white));
        mTvSecond.setTextColor(getResources().getColor(R.color.color_green));
        mIvSecond.setBackgroundResource(R.drawable.shape_coner_20_green);

        mIvThird.setTextColor(getResources().getColor(R.color.white));
        mTvThird.setTextColor(getResources().getColor(R.color.color_green));
        mIvThird.setBackgroundResource(R.drawable.shape_coner_20_green);

        mViewFirstRight.setBackgroundResource(R.color.color_green);
        mViewSecondLeft.setBackgroundResource(R.color.color_green);
        mViewSecondRight.setBackgroundResource(R.color.color_green);
        mViewThirdLeft.setBackgroundResource(R.color.color_green);
        mViewPager.setCurrentItem(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // The visible page index picks which page saves. This method never moves the pager
            // itself.
            int currentItem = mViewPager.getCurrentItem();
            switch (currentItem) {
                case 0:
                    mFirstPage.saveBaseInfo(); //保存基本信息
                    break;
                case 1:
                    mSecondPage.saveIdCard(); //保存身份证信息
                    break;
                case 2:
                    mThirdPage.saveProfession(); //保存职业信息
                    break;
            }
        } else {
            // Clicks on any view other than the next button fall back to the base bar's handling.
            super.onClick(v);
        }
    }

    /**
     * Stores the manager that onActivityResult asks to decode picker results. A later call
     * replaces the earlier manager.
     */
    public void setSelector(ImageSelectManager imageSelectManager) {
        this.imageSelectManager = imageSelectManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first, so base-class handling is kept even when no manager is set.
        super.onActivityResult(requestCode, resultCode, data);
        // The manager decides whether the result is an image pick. A null manager or a null list
        // means the result is ignored.
        List<ImageEntity> images =
                imageSelectManager != null ? imageSelectManager.onActivityResult(requestCode, resultCode, data)
                        : null;
        if (images != null) {
            // Only pages 1 and 2 take images; a result while page 0 is showing is dropped.
            int currentItem = mViewPager.getCurrentItem();
            switch (currentItem) {
                case 1:
                    mSecondPage.getImage(images);
                    break;
                case 2:
                    mThirdPage.getImage(images);
                    break;
            }
        }
    }

    /**
     * May return null when neither the intent extra nor the application had a record.
     */
    public NurseLoginRes.LoginUserInfo getNurse() {
        return mBean;
    }
}
