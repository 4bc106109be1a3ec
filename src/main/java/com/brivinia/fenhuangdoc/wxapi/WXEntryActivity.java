/*
 * Entry activity that reuses WXResultActivity's handling and, after the parent's onCreate,
 * initialises it with the app id held in WXShareManager.
 */
package com.brivinia.fenhuangdoc.wxapi;

import android.os.Bundle;

import com.activity.WXResultActivity;

import modulebase.utile.other.WXShareManager;

public class WXEntryActivity extends WXResultActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWx(WXShareManager.WEIXIN_APP_ID);
    }
}
