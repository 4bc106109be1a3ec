/*
 * Shows authorisation info on two pages in a pager: page 0 is MMineAuthorizedPage and page 1 is
 * MOthersAuthorizedPage, both built by getView and handed to MBasePageAdapter. The rl_authorizing
 * and rl_authorized headers call select0 and select1, which colour the chosen header, show its
 * underline and switch the pager page. The screen opens on page 0.
 */
package com.elvitec.pat.mhealthcare.ui.activity.authorize;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.baseui.view.page.ViewPagerNotSlide;
import com.elvitec.pat.mhealthcare.R;
import com.elvitec.pat.mhealthcare.ui.page.authorized.MMineAuthorizedPage;
import com.elvitec.pat.mhealthcare.ui.page.authorized.MOthersAuthorizedPage;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class AuthorizeDataQueryActivity extends MBaseNormalBar {
    private ViewPagerNotSlide mViewPager;
    private View mViewAuthorized, mViewAuthorizing;
    private TextView mTvAuthorized, mTvAuthorizing;
    private MOthersAuthorizedPage mAuthorizedPage;
    private MMineAuthorizedPage mAuthorizingPage;
    /**
     * Holds the two pages in the order getView adds them; select0 and select1 rely on that order.
     */
    private ArrayList mListPager;
    private MBasePageAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_data_query);
        setBarColor();
        setBarBack();
        setBarTvText(1, "授权信息查询");
        initViews();

    }

    private void initViews() {
        mViewPager = (ViewPagerNotSlide) findViewById(R.id.vp);
        // getView builds both pages before the adapter is set on the pager.
        mAdapter = new MBasePageAdapter(getView());
        mViewPager.setAdapter(mAdapter);

        findViewById(R.id.rl_authorized).setOnClickListener(this);
        findViewById(R.id.rl_authorizing).setOnClickListener(this);

        mTvAuthorized = (TextView) findViewById(R.id.tv_authorized);
        mViewAuthorized = findViewById(R.id.view_authorized);
        mViewAuthorizing = findViewById(R.id.view_authorizing);
        mTvAuthorizing = (TextView) findViewById(R.id.tv_authorizing);
        // Opens on page 0 with its header highlighted.
        select0();
    }

    /**
     * Highlights the authorizing header in blue0f and greys the other in black33, shows only its
     * indicator, then shows page 0. select1 mirrors this for page 1.
     */
    private void select0() {
        mTvAuthorizing.setTextColor(ContextCompat.getColor(activity, R.color.blue0f));
        mTvAuthorized.setTextColor(ContextCompat.getColor(activity, R.color.black33));
        mViewAuthorizing.setVisibility(View.VISIBLE);
        mViewAuthorized.setVisibility(View.GONE);
        mViewPager.setCurrentItem(0);
    }

    private void select1() {
        mTvAuthorized.setTextColor(ContextCompat.getColor(activity, R.color.blue0f));
        mTvAuthorizing.setTextColor(ContextCompat.getColor(activity, R.color.black33));
        mViewAuthorizing.setVisibility(View.GONE);
        mViewAuthorized.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(1);
    }

    private ArrayList<MBaseViewPage> getView() {
        mListPager = new ArrayList();
        mAuthorizingPage = new MMineAuthorizedPage(this);
        mAuthorizingPage.setActivity(this);
        mListPager.add(mAuthorizingPage);
        mAuthorizedPage = new MOthersAuthorizedPage(this);
        mAuthorizedPage.setActivity(this);
        mListPager.add(mAuthorizedPage);
        return mListPager;
    }

    /**
     * Header clicks switch pages; any other id goes to the base class.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_authorized) {
            select1();
            return;
        }
        if (id == R.id.rl_authorizing) {
            select0();
            return;
        }
        super.onClick(view);
    }
}
