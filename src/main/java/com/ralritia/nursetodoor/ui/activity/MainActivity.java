/*
 * Main screen with three pages in a pager that can't be swiped, switched by a row of text tabs
 * built from the titles. onCreate and onNewIntent both read the "arg0" extra: "1" logs out and
 * opens the login screen, in onCreate before any page is built; "2" clears the token and shows a
 * notice whose tag-2 answer leads to the same logout. Home entries open screens found by name
 * through application.getActivityClass, and every page is told to clean up when the activity is
 * destroyed.
 */
package com.ralritia.nursetodoor.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;
import com.ralritia.nursetodoor.R;

import java.util.ArrayList;

import maccount.ui.page.MAccountMinePage;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import mpat.ui.page.MPatsPage;

/**
 * The doctor's main screen, hosting the doctor's pages, with a tab for each. Started with "1" it
 * ends the login and brings the login screen back; with "2" (a logout push) it shows the push's
 * notice first.
 */
public class MainActivity extends MBaseNormalBar {
    /**
     * The home page's entries: a title and the MainApplication name of the screen it opens.
     */
    static final String[][] HOME_ENTRIES = {
            {"医生助手", "MDocHosHelperActivity"},
            {"我的二维码", "MDocQRcodeActivity"},
            {"平台公告", "MDocPlatformNoticeActivity"},
            {"患者转诊", "ReferralStartActivity"},
            {"图文咨询", "MDocConsultPagerActivtity"},
            {"电话咨询", "MDocConsultPhonePagerActivity"},
            {"音/视频咨询", "MDocConsultVideoPagerActivity"},
            {"在线客服", "BriroLinOnlineServiceActivity"},
            {"IM 聊天", "QqImChartActivity"},
            {"健康监测", "HealthcareActivity"},
            {"数据查看授权", "AuthorizeActivity"},
            {"健康管理", "HealthControlActivity"},
            {"加号管理", "PlusManagerActivity"},
            {"远程办公", "MDistanceWorkHomeActivity"},
            {"体检报告解读", "PhysicalListActivity"},
    };
    /**
     * pages and titles are filled together by addPage, so index i of one matches index i of the
     * other and the tab at i selects page i.
     */
    private ArrayList<MBaseViewPage> pages = new ArrayList<MBaseViewPage>();
    private ArrayList<String> titles = new ArrayList<String>();
    private ViewPagerNotSlide viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        barViewGone();
        // A logout start finishes at once, so the pages, pager and tabs are never built and
        // onDestroy finds pages empty.
        if (onLogout()) {
            return;
        }
        addPage("首页", new HomePage());
        addPage("患者", new MPatsPage(this));
        addPage("我的", new MAccountMinePage(this));
        viewPager = (ViewPagerNotSlide) findViewById(R.id.main_vp);
        viewPager.setAdapter(new MBasePageAdapter(pages));
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(pages.size());
        LinearLayout tabs = (LinearLayout) findViewById(R.id.main_tabs_ll);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of i for the listener, so each tab keeps its own index.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 splits the row evenly among the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void addPage(String title, MBaseViewPage page) {
        titles.add(title);
        pages.add(page);
    }

    /**
     * The doctor's home: one entry for each screen that only its MainApplication name reaches.
     */
    class HomePage extends MBaseViewPage {
        HomePage() {
            super(MainActivity.this);
        }

        @Override
        protected void onViewCreated() {
            setContentView(R.layout.main_page_home);
            LinearLayout entries = (LinearLayout) findViewById(R.id.home_entries_ll);
            // One row per HOME_ENTRIES item, in array order; entry[1] is looked up on each click,
            // not when the row is built.
            for (final String[] entry : HOME_ENTRIES) {
                TextView item = new TextView(context);
                item.setText(entry[0]);
                item.setTextColor(Color.BLACK);
                item.setBackgroundColor(Color.WHITE);
                item.setPadding(40, 36, 40, 36);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtile.startActivity(application.getActivityClass(entry[1]));
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Leaves a 2-pixel gap between rows.
                params.bottomMargin = 2;
                entries.addView(item, params);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        onLogout();
        if ("2".equals(getStringExtra("arg0"))) {
            // The token is set to null as soon as the notice is due, before the user answers it.
            MBaseUrlManger.setTOKEN(null);
            DialogHint dialog = new DialogHint(this);
            dialog.setBackPressedAvailable(false);
            dialog.setTitleMsg("下线通知", getStringExtra("arg1") + getString(R.string.login_out_text));
            dialog.setBtnsHint("修改密码", "重新登录");
            dialog.setOnDialogBackListener(this);
            dialog.show();
        }
    }

    @Override
    public void onDialogBack(int code, int tag, String... params) {
        // Only tag 2 logs out and returns to login; any other tag leaves the screen as it is.
        if (tag == 2) {
            onLoginOut();
            ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
            finish();
        }
    }

    private boolean onLogout() {
        // Only "1" in arg0 counts; a missing extra or any other value keeps the screen.
        if (!"1".equals(getStringExtra("arg0"))) {
            return false;
        }
        // Ends the login, opens the login screen and closes this one, the same steps tag 2 takes
        // in onDialogBack.
        onLoginOut();
        ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each page gets onDestory before the activity goes; after a logout start the list is
        // empty and nothing runs.
        for (MBaseViewPage page : pages) {
            page.onDestory();
        }
        super.onDestroy();
    }
}
