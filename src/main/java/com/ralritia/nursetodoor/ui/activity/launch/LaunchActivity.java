/*
 * Routes each app launch: users who have not yet accepted the agreement see the agreement screen,
 * and others go to a splash screen. That splash shows the saved launch image when its file exists,
 * or a default one when it does not.
 */
package com.ralritia.nursetodoor.ui.activity.launch;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralritia.nursetodoor.ui.activity.PopActivity;

import java.io.File;

import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DataSave;

public class LaunchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, it closes at once, so bringing the app
        // forward again does not rerun the launch routing.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        //看过协议隐私界面
        String isAgree=DataSave.stringGet(DataSave.FIRST_AGREE);
        // A missing or empty saved value means the agreement screen has never been accepted.
        if(TextUtils.isEmpty(isAgree)){
            ActivityUtile.startActivity(PopActivity.class);
            finish();
        }else{
            String path = Constant.getLaunchPath();
            File file = new File(path);
            if (file.exists()) {
                ActivityUtile.startActivity(LaunchRecommendActivity.class);
            } else {
                ActivityUtile.startActivity(LaunchDefaultActivity.class);
            }
            finish();
        }

    }
}
