package com.ralritia.nursetodoor.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.library.baseui.view.page.ViewPagerNotSlide;
import com.ralritia.nursetodoor.R;

import java.util.ArrayList;

import maccount.ui.page.MAccountMinePage;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

/**
 * The doctor's main screen, hosting the doctor's pages. Started with "1" it ends the login and
 * brings the login screen back.
 */
public class MainActivity extends MBaseNormalBar {
    private ArrayList<MBaseViewPage> pages = new ArrayList<MBaseViewPage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        barViewGone();
        if (onLogout()) {
            return;
        }
        pages.add(new MAccountMinePage(this));
        ViewPagerNotSlide viewPager = (ViewPagerNotSlide) findViewById(R.id.main_vp);
        viewPager.setAdapter(new MBasePageAdapter(pages));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        onLogout();
    }

    private boolean onLogout() {
        if (!"1".equals(getStringExtra("arg0"))) {
            return false;
        }
        onLoginOut();
        ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        for (MBaseViewPage page : pages) {
            page.onDestory();
        }
        super.onDestroy();
    }
}
