package com.example.mnurse.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.net.manager.nurse.PhysicalListManager;
import com.example.mnurse.net.req.nurse.NurseWithdrawApplicationReq;
import com.example.mnurse.net.res.nurse.PhysicalListRes;
import com.example.mnurse.ui.page.MPhysicalListPage;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.RefreshListEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists reports in three tabs (all, read, unread) that share one data list; pages sit in a
 * non-swipeable pager, so the tab row is the only way to switch.
 */
public class PhysicalListActivity extends MBaseNormalBar {

    private RelativeLayout mRvAll;
    private RelativeLayout mRvRead;
    private RelativeLayout mRvUnread;
    private TextView mTvAll, msgCountTv;
    private TextView mTvRead;
    private TextView mTvUnread;
    private View mViewAll;
    private View mViewRead;
    private View mViewUnread;
    private ViewPagerNotSlide mViewPager;
    private String mType = "";
    private int mPageNum = 1;
    public boolean mIsLastPage = false;
    private PhysicalListManager mListManager;
    /**
     * One list backs all three tabs. Switching tab resets mPageNum to 1, so the next response
     * replaces its contents instead of appending.
     */
    private ArrayList<PhysicalListRes.ListDetails> mAllDatas = new ArrayList<>();
    private MBasePageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_physical_list, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "体检报告解读");
        initViews();
        // Opens on the unread tab, which also makes the first request. The count badge is only
        // updated while that tab is active.
        setSelect2();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        msgCountTv= (TextView) findViewById(R.id.mdoc_home_coun_tv);
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mTvRead = (TextView) findViewById(R.id.tv_read);
        mTvUnread = (TextView) findViewById(R.id.tv_unread);

        mRvAll = (RelativeLayout) findViewById(R.id.rl_all);
        mRvRead = (RelativeLayout) findViewById(R.id.rl_read);
        mRvUnread = (RelativeLayout) findViewById(R.id.rl_unread);

        mViewAll = findViewById(R.id.view_all);
        mViewRead = findViewById(R.id.view_read);
        mViewUnread = findViewById(R.id.view_unread);

        mViewPager = (ViewPagerNotSlide) findViewById(R.id.vp);
        // Page order from getView (all, read, unread) must match the indices 0, 1 and 2 used by
        // setSelect0, setSelect1 and setSelect2.
        mAdapter = new MBasePageAdapter(getView());
        mViewPager.setAdapter(mAdapter);
        mRvAll.setOnClickListener(this);
        mRvRead.setOnClickListener(this);
        mRvUnread.setOnClickListener(this);
    }

    @Override
    protected void onClick(int vId) {
        if (vId == R.id.rl_all) {
            setSelect0();
        } else if (vId == R.id.rl_read) {
            setSelect1();
        } else if (vId == R.id.rl_unread) {
            setSelect2();
        }
    }

    /**
     * "" asks for every status. The read tab sends "2" and the unread tab sends "1".
     */
    private void setSelect0() {
        mType = "";
        mIsLastPage = false;
        mPageNum = 1;
        mViewPager.setCurrentItem(0);
        mViewAll.setVisibility(View.VISIBLE);
        mViewRead.setVisibility(View.INVISIBLE);
        mViewUnread.setVisibility(View.INVISIBLE);
        mTvAll.setTextColor(Color.parseColor("#2894EE"));
        mTvRead.setTextColor(Color.parseColor("#333333"));
        mTvUnread.setTextColor(Color.parseColor("#333333"));

        getDataFromNet();
    }

    private void setSelect1() {
        mType = "2";
        mIsLastPage = false;
        mPageNum = 1;
        mViewPager.setCurrentItem(1);
        mViewAll.setVisibility(View.INVISIBLE);
        mViewRead.setVisibility(View.VISIBLE);
        mViewUnread.setVisibility(View.INVISIBLE);
        mTvAll.setTextColor(Color.parseColor("#333333"));
        mTvRead.setTextColor(Color.parseColor("#2894EE"));
        mTvUnread.setTextColor(Color.parseColor("#333333"));

        getDataFromNet();
    }

    private void setSelect2() {
        mType = "1";
        mIsLastPage = false;
        mPageNum = 1;
        mViewPager.setCurrentItem(2);
        mViewAll.setVisibility(View.INVISIBLE);
        mViewRead.setVisibility(View.INVISIBLE);
        mViewUnread.setVisibility(View.VISIBLE);
        mTvAll.setTextColor(Color.parseColor("#333333"));
        mTvRead.setTextColor(Color.parseColor("#333333"));
        mTvUnread.setTextColor(Color.parseColor("#2894EE"));

        getDataFromNet();
    }


    /**
     * Advances the page before requesting, so the response appends to mAllDatas. The mIsLastPage
     * flag is not checked here.
     */
    public void loadMore() {
        mPageNum++;
        getDataFromNet();
    }


    public void getDataFromNet() {
        if (mListManager == null) {
            mListManager = new PhysicalListManager(this);
        }
        // The manager's single request object is reused, and every field is overwritten on each
        // call.
        NurseWithdrawApplicationReq req = mListManager.getReq();
        Doc user = application.getUser_2();
        // With no logged-in user, nothing is requested and no dialog is shown.
        if (user == null) return;
        req.setDocId(user.id);
        req.setStatus(mType);
        req.setPageNum("" + mPageNum);
        Log.e("req ", req.toString());
        // The callback reads mType and mPageNum when the response arrives, so data goes to
        // whichever tab is selected at that moment.
        mListManager.setOnResultBackListener(new PhysicalListManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                PhysicalListRes res = (PhysicalListRes) o;
                if (res.getCode() == 0) {
                    PhysicalListRes.PhysicalListDetails objBeen = res.getObj();
                    mIsLastPage = objBeen.isLastPage();
                    ArrayList<PhysicalListRes.ListDetails> orderDocList = objBeen.getOrderDocList();
                    if (orderDocList != null) {
                        // Page 1 replaces the list and later pages append. A null list leaves the
                        // previous data in place, but it is still pushed to the page.
                        if (mPageNum == 1) {
                            mAllDatas.clear();
                        }
                        mAllDatas.addAll(orderDocList);
                    }
                    if (TextUtils.isEmpty(mType)) {
                        mAllPage.setDatas(mAllDatas, mIsLastPage);
                    } else if (TextUtils.equals("2", mType)) {
                        mReadPage.setDatas(mAllDatas, mIsLastPage);
                    } else if (TextUtils.equals("1", mType)) {
                        mUnreadPage.setDatas(mAllDatas, mIsLastPage);
                        Log.e("mAllDatas",mAllDatas.toString());
                        // The badge counts the unread items loaded so far, not a server total. Two
                        // loaded pages of 10 show 20.
                        if (mAllDatas.size() > 0) {
                            msgCountTv.setVisibility(View.VISIBLE);
                            msgCountTv.setText("" + mAllDatas.size());
                        } else {
                            msgCountTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String error) {
                dialogDismiss();
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtile.showToast(error);
            }
        });
        mListManager.doRequest();
        dialogShow();
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadingSucceed();
    }

    private MPhysicalListPage mAllPage, mReadPage, mUnreadPage;
    private ArrayList<MBaseViewPage> mListPager;

    /**
     * Builds the three pages in tab order. Each page gets this activity so it can call back into
     * it, for example through loadMore.
     */
    private ArrayList<MBaseViewPage> getView() {
        mListPager = new ArrayList<>();
        mAllPage = new MPhysicalListPage(this);
        mAllPage.setActivity(this);
        mListPager.add(mAllPage);
        mReadPage = new MPhysicalListPage(this);
        mReadPage.setActivity(this);
        mListPager.add(mReadPage);
        mUnreadPage = new MPhysicalListPage(this);
        mUnreadPage.setActivity(this);
        mListPager.add(mUnreadPage);
        return mListPager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        // Keeps the current mType, so only the visible tab reloads from its first page.
        mPageNum = 1;
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
