/*
 * Hosts the home screen as a non-swiping pager with two pages and a bottom bar of two tabs; the
 * arg0 extra picks the page classes, "4" choosing the support pages and anything else the manager
 * pages. Tapping a tab switches the pager, the title bar and the tab colours and icons, and the
 * first tab also refreshes its page's list. A new intent with arg0 "1" or "2" clears the token and
 * either opens login at once or shows a logout dialog whose right button opens login.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.view.page.ViewPagerNotSlide;
import com.elvitec.pat.mmanager.R;
import com.elvitec.pat.mmanager.ui.page.MManagerFirstPage;
import com.elvitec.pat.mmanager.ui.page.MManagerThirdPage;
import com.elvitec.pat.mmanager.ui.page.MSupportFirstPage;
import com.elvitec.pat.mmanager.ui.page.MSupportThirdPage;

import java.util.ArrayList;

import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

public class ManagerMainActivity extends MBaseNormalBar {

    private ViewPagerNotSlide mViewPager;
    private MBasePageAdapter mAdapter;
    private TextView mTvFirst;
    private TextView mTvThird;
    private ImageView mIvFirst;
    private ImageView mIvThird;

    /**
     * Holds the two pages created in getView, in pager order.
     */
    private ArrayList mListPager;

    private MManagerFirstPage mFirstPage;
    private MManagerThirdPage mThirdPage;

    private MSupportFirstPage mSupportFirstPage;
    private MSupportThirdPage mSupportThirdPage;

    /**
     * Read once in onCreate and used by getView and setSelect0 to choose between the support and
     * manager pages.
     */
    private String mType;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_main);
        setBarColor();
        barViewGone();
        initViews();

        // mType must be set before getView runs on the next line, since it decides which pages are
        // built.
        mType = getStringExtra("arg0");
        mAdapter = new MBasePageAdapter(getView());
        mViewPager.setAdapter(mAdapter);
    }

    private void initViews() {
        findViewById(R.id.rv_first).setOnClickListener(this);
        findViewById(R.id.rv_third).setOnClickListener(this);
        mViewPager = findViewById(R.id.vp);
        mTvFirst = findViewById(R.id.tv_first);
        mTvThird = findViewById(R.id.tv_third);
        mIvFirst = findViewById(R.id.iv_first);
        mIvThird = findViewById(R.id.iv_third);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rv_first) {
            setSelect0();
        }  else if (id == R.id.rv_third) {
            setSelect2();
        }  else {
            super.onClick(view);
        }
    }

    /**
     * Shows the title bar with its text, asks the pager for item 2 and marks the second tab as
     * selected.
     */
    private void setSelect2() {
        barViewShow();
        mViewPager.setCurrentItem(2);

        setBarTvText(1,"我的");
        mTvFirst.setTextColor(Color.parseColor("#888888"));
        mIvFirst.setImageResource(R.drawable.ic_nurse_home_home_normal);

        mTvThird.setTextColor(Color.parseColor("#1CC5A2"));
        mIvThird.setImageResource(R.drawable.ic_nurse_home_mine_select);
    }



    /**
     * Hides the title bar, marks the first tab as selected and refreshes the list of whichever
     * first page getView built.
     */
    private void setSelect0() {
        mViewPager.setCurrentItem(0);
        barViewGone();
        mTvFirst.setTextColor(Color.parseColor("#1CC5A2"));
        mIvFirst.setImageResource(R.drawable.ic_nurse_home_home_select);

        mTvThird.setTextColor(Color.parseColor("#888888"));
        mIvThird.setImageResource(R.drawable.ic_nurse_home_mine_normal);


        // Only the page matching mType exists, so the other field is still null here.
        if(TextUtils.equals("4",mType)){
            mSupportFirstPage.refreshList();
        }else{
            mFirstPage.refreshList();
        }
    }

    /**
     * Builds exactly two pages for the pager; the first page of either kind also gets a reference
     * to this activity.
     */
    private ArrayList<MBaseViewPage> getView() {
        mListPager = new ArrayList<>();

        if(TextUtils.equals("4",mType)){
            mSupportFirstPage = new MSupportFirstPage(this);
            mSupportFirstPage.setActivity(this);
            mListPager.add(mSupportFirstPage);

            mSupportThirdPage = new MSupportThirdPage(this);
            mListPager.add(mSupportThirdPage);
        }else{
            mFirstPage = new MManagerFirstPage(this);
            mFirstPage.setActivity(this);
            mListPager.add(mFirstPage);

            mThirdPage = new MManagerThirdPage(this);
            mListPager.add(mThirdPage);
        }


        return mListPager;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // refreshIntent runs before the arg0 read below.
        refreshIntent(intent);

        // A missing or non-numeric arg0 becomes -1 and falls to the default, leaving the screen as
        // it is.
        int intentType = NumberUtile.getStringToInt(getStringExtra("arg0"), -1);
        switch (intentType) {
            case 1:
                MBaseUrlManger.setTOKEN(null);
                ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
                finish();
                return;
            case 2:
                MBaseUrlManger.setTOKEN(null);
                // The dialog is created on the first logout notice and reused after that.
                if (outLoginDialog == null) {
                    outLoginDialog = new DialogHint(this);
                }
                // The back key does not close the dialog, so the user has to pick one of its two
                // buttons.
                outLoginDialog.setBackPressedAvailable(false);
                String msg = getStringExtra("arg1");
                // The title is fixed and the message is the arg1 extra followed by a string
                // resource.
                outLoginDialog.setTitleMsg("下线通知", msg + getResources().getString(R.string.login_out_text));
                outLoginDialog.setBtnsHint("修改密码", "重新登录");
                outLoginDialog.setMsgGravity(Gravity.CENTER);
                outLoginDialog.setOnDialogBackListener(this);
                outLoginDialog.show();
                return;
            default:
                break;
        }
    }

    /**
     * Created lazily by onNewIntent, so it is null until a type 2 intent arrives.
     */
    private DialogHint outLoginDialog;

    @Override
    public void onDialogBack(int dialogType, int button, String... values) {
        // Only button 2, the right one, leads to login. dialogType is not checked.
        if (button == 2) {
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            outLoginDialog.dismiss();
            finish();
        }
    }
}
