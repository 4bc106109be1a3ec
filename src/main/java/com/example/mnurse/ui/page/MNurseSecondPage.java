/*
 * Hosts three order-list pages in a MyViewPagerNotSlide and switches between them from three
 * header tabs. Each setSelect method moves the pager and gives its page a status string. It then
 * recolours the tab labels, shows that tab's underline and reloads the page. All three pages are
 * the same list class and differ only in the status they send: the empty string, "2" or "3".
 * refreshList reloads whichever tab the pager currently shows.
 */
package com.example.mnurse.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.ui.activity.NurseMainActivity;

import java.util.ArrayList;

import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.listview.MyViewPagerNotSlide;

/**
 * 护士 订单
 */
public class MNurseSecondPage extends MBaseViewPage implements View.OnClickListener {

    /**
     * Passed on to each child page when the pages are built. Set it before the views are created,
     * because a later setActivity call does not reach the children.
     */
    public NurseMainActivity mActivity;
    private TextView mTvAll, mTvService, mTvAssess;
    private View mViewAll, mViewService, mViewAsscess;
    private MyViewPagerNotSlide mViewPager;
    private MBasePageAdapter mAdapter;
    private ArrayList<MBaseViewPage> mListPager;
    private MNurseOrderListPage mAllPage, mAssessPage, mServicePage;

    public MNurseSecondPage(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {

    }

    public void setActivity(NurseMainActivity activity) {
        mActivity = activity;
    }

    /**
     * Any index other than 0 or 1 is treated as the third tab.
     */
    public void refreshList() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            setSelect0();
        } else if (currentItem == 1) {
            setSelect1();
        } else {
            setSelect2();
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_nurse_second);
        mViewPager = (MyViewPagerNotSlide) findViewById(R.id.vp);
        findViewById(R.id.rl_all).setOnClickListener(this);
        findViewById(R.id.rl_service).setOnClickListener(this);
        findViewById(R.id.rl_assess).setOnClickListener(this);

        mTvAll = (TextView) findViewById(R.id.tv_all);
        mTvService = (TextView) findViewById(R.id.tv_service);
        mTvAssess = (TextView) findViewById(R.id.tv_assess);

        mViewAll = findViewById(R.id.view_all);
        mViewService = findViewById(R.id.view_service);
        mViewAsscess = findViewById(R.id.view_assess);

        // The children must exist before setSelect0 runs, because it calls into mAllPage.
        mAdapter = new MBasePageAdapter(getViewss());
        mViewPager.setAdapter(mAdapter);
        setSelect0();
    }

    /**
     * Builds the pages in tab order: all, service, assess. This matches the indexes 0, 1 and 2
     * used by the setSelect methods and refreshList. Each page gets mActivity as it is at this
     * moment.
     */
    private ArrayList<MBaseViewPage> getViewss() {
        mListPager = new ArrayList<>();

        mAllPage = new MNurseOrderListPage(context);
        mAllPage.setActivity(mActivity);
        mListPager.add(mAllPage);

        mServicePage = new MNurseOrderListPage(context);
        mServicePage.setActivity(mActivity);
        mListPager.add(mServicePage);

        mAssessPage = new MNurseOrderListPage(context);
        mAssessPage.setActivity(mActivity);
        mListPager.add(mAssessPage);

        return mListPager;
    }

    @Override
    public void onClick(View v) {
        // Tab clicks go to the same methods refreshList uses, so tapping a tab reloads it even
        // when it is already selected.
        int id = v.getId();
        if (id == R.id.rl_all) {
            setSelect0();
        } else if (id == R.id.rl_service) {
            setSelect1();
        } else if (id == R.id.rl_assess) {
            setSelect2();
        }
    }

    private void setSelect2() {
        // setType already sends a request, and refreshList below sends another with the same
        // status. It comes first, so the page built by setCurrentItem loads with it too.
        mAssessPage.setType("3");
        mViewPager.setCurrentItem(2);

        mViewAll.setVisibility(View.INVISIBLE);
        mViewAsscess.setVisibility(View.VISIBLE);
        mViewService.setVisibility(View.INVISIBLE);

        mTvAll.setTextColor(Color.parseColor("#333333"));
        mTvAssess.setTextColor(Color.parseColor("#1CC5A2"));
        mTvService.setTextColor(Color.parseColor("#333333"));

        mAssessPage.refreshList();
    }

    /**
     * Moves the pager, then sets status "2". setType requests at once and refreshList requests
     * again with the same status.
     */
    private void setSelect1() {
        mViewPager.setCurrentItem(1);
        mServicePage.setType("2");

        mViewAll.setVisibility(View.INVISIBLE);
        mViewAsscess.setVisibility(View.INVISIBLE);
        mViewService.setVisibility(View.VISIBLE);

        mTvAll.setTextColor(Color.parseColor("#333333"));
        mTvAssess.setTextColor(Color.parseColor("#333333"));
        mTvService.setTextColor(Color.parseColor("#1CC5A2"));

        mServicePage.refreshList();
    }

    /**
     * This tab sends the empty status, with the same order of steps as setSelect1.
     */
    private void setSelect0() {
        mViewPager.setCurrentItem(0);
        mAllPage.setType("");

        mViewAll.setVisibility(View.VISIBLE);
        mViewAsscess.setVisibility(View.INVISIBLE);
        mViewService.setVisibility(View.INVISIBLE);

        // The selected label takes the accent colour and the other two take the plain text colour.
        mTvAll.setTextColor(Color.parseColor("#1CC5A2"));
        mTvAssess.setTextColor(Color.parseColor("#333333"));
        mTvService.setTextColor(Color.parseColor("#333333"));

        mAllPage.refreshList();
    }
}
