/*
 * Splash variant with no layout of its own, which only runs the shared start-up routing.
 */
package com.ralritia.nursetodoor.ui.activity.launch;

import android.os.Bundle;

public class LaunchDefaultActivity extends LaunchBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
}
