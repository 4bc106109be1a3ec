/*
 * Shows the consent screen with cancel, agree and privacy-policy buttons. Agreeing stores the
 * consent value and opens one of two launch screens, depending on whether a file exists at the
 * launch path. Cancelling closes the screen and saves nothing.
 */
package com.ralritia.nursetodoor.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralritia.nursetodoor.R;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchDefaultActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchRecommendActivity;

import java.io.File;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DataSave;

public class PopActivity extends MBaseNormalBar {

    private TextView mTvPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        barViewGone();

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);

        mTvPrivate = (TextView) findViewById(R.id.tv_private);
        mTvPrivate.setOnClickListener(this);
    }

    @Override
    protected void onClick(int res) {
        // The privacy link opens the policy in a web activity with type 1 and leaves this screen
        // open underneath.
        if (res == R.id.tv_private) {
            MBaseWeb baseWeb = new MBaseWeb();
           baseWeb.url = "https://clinic.example/html/privacy.html";
            baseWeb.title = "隐私协议";
            baseWeb.type = 1;
            ActivityUtile.startActivity(MBaseWebFlyActivity.class,baseWeb);
        } else if (res == R.id.tv_agree) {
            // Consent is saved under FIRST_AGREE before the launch screen starts.
            DataSave.stringSave(DataSave.FIRST_AGREE,"agree");
            String launch = Constant.getLaunchPath();
            File file = new File(launch);
            // An existing file at Constant.getLaunchPath() selects LaunchRecommendActivity;
            // otherwise LaunchDefaultActivity opens.
            if (file.exists()){
                ActivityUtile.startActivity(LaunchRecommendActivity.class);
            } else {
                ActivityUtile.startActivity(LaunchDefaultActivity.class);
            }
            finish();
        } else if (res == R.id.tv_cancel) {
            // Cancel closes the screen without saving anything under FIRST_AGREE.
            finish();
        } else {
            // Any other view id falls through to the base bar's click handling.
            super.onClick(res);
        }
    }
}
