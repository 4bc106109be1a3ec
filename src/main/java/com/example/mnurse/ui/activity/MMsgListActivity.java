package com.example.mnurse.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.ui.page.MMessageListPage;
import com.example.mnurse.ui.view.DialogCallPhoneMsg;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.net.manager.SystemCommentListinfoManager;
import modulebase.net.manager.message.PatMessageManager;
import modulebase.net.req.message.PatMessageReq;
import modulebase.net.res.message.PatMessageRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.RefreshListEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**----------------个人中心——系统消息界面------------------**/
public class MMsgListActivity extends MBaseNormalBar {
    private RelativeLayout mRvAll;
    private RelativeLayout mRvRead;
    private RelativeLayout mRvUnread;
    private TextView mTvAll;
    private TextView mTvRead;
    private TextView mTvUnread;
    private View mViewAll;
    private View mViewRead;
    private View mViewUnread;
    private ViewPagerNotSlide mViewPager;
    private MBasePageAdapter mAdapter;
    private ArrayList<MBaseViewPage> mListPager;
    private MMessageListPage mAllPage;
    private MMessageListPage mReadPage;
    private MMessageListPage mUnreadPage;
    private PatMessageManager mMessageManager;
    /**
     * The value "DOC" selects the doctor user id. Any other value, including null, uses the nurse
     * id.
     */
    public String mNurseOrDoc;
    private String mType = "";
    private int mPageNum = 1;
    public boolean mIsLastPage = false;
    /**
     * One list is shared by all three tabs. It is cleared on page 1 and appended on later pages,
     * so after two pages of 10 it holds 20 items.
     */
    private ArrayList<PatMessageRes.PatMessageDetails> mAllDatas = new ArrayList<>();
    private TextView msgTimeTv;
    private TextView msgContentTv;
    private TextView msgCountTv;
    private SystemCommentListinfoManager phoneManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_msg_list, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "消息中心");
        mNurseOrDoc = getStringExtra("arg0");
        initViews();
        // The screen opens on the unread tab, which also fills the unread badge.
        setSelect2();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        findViewById(R.id.msg_rl).setOnClickListener(this);
        msgTimeTv = findViewById(R.id.msg_time_tv);
        msgContentTv = findViewById(R.id.msg_content_tv);
        msgCountTv = findViewById(R.id.mdoc_home_coun_tv);
        msgTimeTv.setVisibility(View.GONE);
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
        // The pages are added in the order all, read, unread. That order matches pager indices 0,
        // 1 and 2 and mType "0", "1" and "2" in the setSelect methods.
        mAdapter = new MBasePageAdapter(getView());
        mViewPager.setAdapter(mAdapter);
        mRvAll.setOnClickListener(this);
        mRvRead.setOnClickListener(this);
        mRvUnread.setOnClickListener(this);
    }

    private DialogCallPhoneMsg dialogCallPhone;

    public void showDialog() {
        if (dialogCallPhone == null) dialogCallPhone = new DialogCallPhoneMsg(this);
        dialogCallPhone.setPhoneNumber(phoneNumber);
        dialogCallPhone.show();
    }

    private String phoneNumber;

    @Override
    protected void onClick(int v) {
        if (v == R.id.msg_rl) {
            // The support phone number is fetched only once. The result arrives in OnBack with
            // type PHONE_WHAT_SUCCEED and is cached, so later taps open the dialog directly.
            if (TextUtils.isEmpty(phoneNumber)) {
                if (phoneManager == null)
                    phoneManager = new SystemCommentListinfoManager(this);
                phoneManager.setHelperData();
                phoneManager.doRequest();
                dialogShow();
            } else {
                showDialog();
            }
        }
        // This is a separate if rather than an else. msg_rl matches none of the tab ids, so it is
        // unaffected.
        if (v == R.id.rl_all) {
            setSelect0();
        } else if (v == R.id.rl_read) {
            setSelect1();
        } else if (v == R.id.rl_unread) {
            setSelect2();
        }

    }

    private void setSelect0() {
        mType = "0";
        // Switching tabs restarts paging at page 1, so the next response replaces the shared list.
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
        mType = "1";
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
        mType = "2";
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
     * Pages are counted from 1. This is called by the list pages when they need more data.
     */
    public void loadMore() {
        mPageNum++;
        getDataFromNet();
    }

    public void getDataFromNet() {
        if (mMessageManager == null) {
            mMessageManager = new PatMessageManager(this);
        }
        PatMessageReq req = mMessageManager.getReq();
        if (TextUtils.equals("DOC", mNurseOrDoc)) {
            req.setLoginUserId(application.getUser_2().id);
        } else {
            req.setLoginUserId(application.getNurseInfo().getId());
        }
        req.setPageNum(mPageNum + "");
        req.setUserType(mNurseOrDoc);
        req.setMsgType(mType);
        Log.e("req ", req.toString());
        mMessageManager.setOnResultBackListener(new PatMessageManager.OnResultBackListener() {
            @Override
            public void onSuccessed(Object o) {
                dialogDismiss();
                PatMessageRes res = (PatMessageRes) o;
                if (res.getCode() == 0) {
                    mIsLastPage = res.getObj().isLastPage();
                    ArrayList<PatMessageRes.PatMessageDetails> datas = res.getObj().getDatas();
                    if (datas != null) {
                        // Routing uses mType when the response arrives, so the data goes to
                        // whichever tab is selected at that moment. A null list leaves the
                        // existing items in place, but they are still pushed to the page.
                        if (mPageNum == 1) {
                            mAllDatas.clear();
                        }
                        mAllDatas.addAll(datas);
                    }
                    if (TextUtils.equals("0", mType)) {
                        mAllPage.setDatas(mAllDatas, mIsLastPage);
                    } else if (TextUtils.equals("1", mType)) {
                        mReadPage.setDatas(mAllDatas, mIsLastPage);
                    } else if (TextUtils.equals("2", mType)) {
                        mUnreadPage.setDatas(mAllDatas, mIsLastPage);
                        Log.e("mAllDatas", mAllDatas.toString());
                        // The badge counts only the unread messages loaded so far. It is updated
                        // only while the unread tab is active.
                        if (mAllDatas.size() > 0) {
                            msgCountTv.setVisibility(View.VISIBLE);
                            msgCountTv.setText(mAllDatas.size() + "");
                        } else {
                            msgCountTv.setVisibility(View.GONE);
                        }
                    }

                } else {
                    ToastUtile.showToast(res.getMsg());
                }
            }

            @Override
            public void onFailed(String errMsg) {
                dialogDismiss();
                if (mPageNum > 1) {
                    mPageNum--;
                }
                ToastUtile.showToast(errMsg);
            }
        });
        mMessageManager.doRequest();
        dialogShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingSucceed();
    }

    private ArrayList<MBaseViewPage> getView() {
        mListPager = new ArrayList<>();
        mAllPage = new MMessageListPage(this);
        mAllPage.setActivity(this);
        mListPager.add(mAllPage);
        mReadPage = new MMessageListPage(this);
        mReadPage.setActivity(this);
        mListPager.add(mReadPage);
        mUnreadPage = new MMessageListPage(this);
        mUnreadPage.setActivity(this);
        mListPager.add(mUnreadPage);
        return mListPager;
    }

    /**
     * This reloads page 1 of the current tab. For example, it runs when a RefreshListEvent is
     * posted after a service ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(RefreshListEvent event) {
        //获取最新的网络数据
        mPageNum = 1;
        getDataFromNet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnBack(int backType, Object object, String code, String msg) {
        switch (backType) {
            // Type PHONE_WHAT_SUCCEED carries the phone number as a String. Any other back type
            // marks the loading as failed. The superclass is always called afterwards.
            case SystemCommentListinfoManager.PHONE_WHAT_SUCCEED:
                dialogDismiss();
                phoneNumber = (String) object;
                showDialog();
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(backType, object, code, msg);
    }
}
