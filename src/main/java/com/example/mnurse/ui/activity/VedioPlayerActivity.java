/*
 * Shows the web page whose URL comes from the arg0 extra in a WebView with JavaScript, DOM storage
 * and file access enabled. Links open inside the same WebView, and pages come from the cache
 * whenever a copy is present. Each page is laid out at its own viewport width and zoomed out to
 * fit the screen.
 */
package com.example.mnurse.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.mnurse.R;

import modulebase.ui.action.MBaseNormalBar;

public class VedioPlayerActivity extends MBaseNormalBar
{
    private WebView mWbService;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio_player);
        mUrl = getStringExtra("arg0");
        setBarColor();
        setBarBack();
        setBarTvText(1, "视频播放");
        barViewGone();
        mWbService = (WebView) findViewById(R.id.web_view);
        mWbService.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Together with setUseWideViewPort below, the page is laid out at the width its viewport
        // meta tag asks for and then zoomed out until it fits the screen width.
        mWbService.getSettings().setLoadWithOverviewMode(true);
        mWbService.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Loading the URL here and returning true keeps every clicked link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWbService.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWbService.getSettings();
        // Text with no size of its own is drawn at 24, above the platform default.
        webSettings.setDefaultFontSize(24);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
        // network only when there is none, so a page that has changed may still show its old
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        mWbService.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWbService.getSettings().setAllowFileAccess(true);
        mWbService.getSettings().setAppCacheEnabled(true);
        mWbService.getSettings().setSaveFormData(false);
        mWbService.getSettings().setLoadsImagesAutomatically(true);
        mWbService.getSettings().setBuiltInZoomControls(false);
        mWbService.setWebChromeClient(new WebChromeClient());
        mWbService.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // behaviour. A secure page may load images and media over plain HTTP, but no script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWbService.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWbService.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWbService.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        mWbService.loadUrl(mUrl);
    }

    private void videoPlay()
    {
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath("http://video.example/www/%E8%82%8C%E8%82%89%E6%B3%A8%E5%B0%84.mp4");
        //为videoView 添加MediaController
        videoView.setMediaController(new MediaController(this));
        //设置取得焦点
        videoView.requestFocus();
    }


}
