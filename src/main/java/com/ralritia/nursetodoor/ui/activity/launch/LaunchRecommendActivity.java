/*
 * Splash variant that first shows the launch image saved at the shared launch path. It then runs
 * the shared routing, which moves on after one second.
 */
package com.ralritia.nursetodoor.ui.activity.launch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralritia.nursetodoor.R;

import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.Constant;

public class LaunchRecommendActivity extends LaunchBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_recommen);
        ImageView iv = findViewById(R.id.iv);
        String path = Constant.getLaunchPath();
        // LaunchActivity routes here only after finding a file at this same path.
        Bitmap bitmap = ImageUtile.getBitmapByPath(path);
        iv.setImageBitmap(bitmap);
        initData();
    }

}
