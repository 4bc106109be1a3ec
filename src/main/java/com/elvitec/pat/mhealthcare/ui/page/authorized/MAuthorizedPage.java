/*
 * Hosts two authorized-data lists in a ViewPagerNotSlide and switches between them with two radio
 * buttons. When the view is created, getViews builds the mine page at index 0 and the others page
 * at index 1 and hands each the activity stored by setActivity. The adapter is then set on the
 * pager, and the radio listeners select index 0 or 1. Because the activity is copied into the
 * child pages during view creation, setActivity has to run before onViewCreated for them to
 * receive it.
 */
package com.elvitec.pat.mhealthcare.ui.page.authorized;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.library.baseui.view.page.ViewPagerNotSlide;
import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.ui.activity.authorize.AuthorizeDataQueryActivity;

import java.util.ArrayList;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 说明: 授权数据查看
 */
public class MAuthorizedPage extends MBaseViewPage implements View.OnClickListener{

    private ViewPagerNotSlide mViewPager;
    private RadioButton mRbMine;
    private RadioButton mRbOthers;

    private MBasePageAdapter mAdapter;
    private ArrayList mListPager;
    private AuthorizeDataQueryActivity mActivity;

    private MMineAuthorizedPage mMineAuthorizedPage;
    private MOthersAuthorizedPage mOthersAuthorizedPage;
    private int mType = 0;
    private View mRvNurseNone;

    public MAuthorizedPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_authorized);
        initViews();
    }

    private void initViews() {
        mViewPager = (ViewPagerNotSlide) findViewById(R.id.vp);
        mAdapter = new MBasePageAdapter(getViews());
        mViewPager.setAdapter(mAdapter);

        mRbMine = (RadioButton) findViewById(R.id.rb_a);
        mRbOthers = (RadioButton) findViewById(R.id.rb_b);
        // Each listener reads its own button's state rather than the isChecked argument. It acts
        // only when that button becomes checked, so the uncheck callback fired on the other button
        // does nothing.
        mRbMine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRbMine.isChecked()) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        mRbOthers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mRbOthers.isChecked()) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });


    }

    /**
     * The order of the adds fixes the pager indices used by the radio listeners: 0 is the mine
     * page and 1 is the others page.
     */
    private ArrayList<MBaseViewPage> getViews() {
        mListPager = new ArrayList();
        mMineAuthorizedPage = new MMineAuthorizedPage(context);
        mMineAuthorizedPage.setActivity(mActivity);
        mListPager.add(mMineAuthorizedPage);

        mOthersAuthorizedPage = new MOthersAuthorizedPage(context);
        mOthersAuthorizedPage.setActivity(mActivity);
        mListPager.add(mOthersAuthorizedPage);
        return mListPager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onInitData() {

    }

    public void setActivity(AuthorizeDataQueryActivity activity) {
        mActivity = activity;
    }
}
