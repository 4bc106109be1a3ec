package com.ralritia.nursetodoor.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ralritia.nursetodoor.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;

/**
 * The doctor's main screen. Started with "1" it ends the login and brings the login screen back.
 */
public class MainActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setBarColor();
        setBarTvText(1, getString(R.string.app_name));
        onLogout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        onLogout();
    }

    private void onLogout() {
        if (!"1".equals(getStringExtra("arg0"))) {
            return;
        }
        onLoginOut();
        ActivityUtile.startActivity(application.getActivityClass("MAccountLoginActivity"));
        finish();
    }
}
