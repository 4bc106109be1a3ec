/*
 * Base web screen that owns a WebViewFly given through setWebView, configures it, and routes its
 * callbacks through the inner WebClient. Subclasses must call setWebView before the loading and
 * JavaScript helpers, because those use the webView field directly. The back key walks the page
 * history first, while the bar's back button finishes at once. A file-chooser request opens the
 * gallery picker, and the result is handed to the view in onActivityResult. Images the page posts
 * as base64 data URLs are decoded and passed to the onBitmap hook.
 */
package modulebase.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.DLog;

/**
 * Web页面的基类
 */
public class MBaseWebActivity extends MBaseNormalBar {
    private WebViewFly webView;
    private static final int REQUEST_CODE_PICK_PHOTO = 12;
    private String urlTest = "https://www.duba.com";
    private String urlTest1 = "https://web.example/assets/eyewear/?comefrom=app";
    private String urlTest2 = "http://test-wx.example/app_test/?versin=1.0.112#/doc/article/5b641ed8e4b07be1883c3797";

    @Override
    public void onBackPressed() {
        // Goes back in page history while it can; only when no history is left does the activity
        // close.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();

    }

    @Override
    protected void onBackBar() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The view is stopped, its cache (including disk files) and history are cleared, and it is
        // destroyed, all before super.onDestroy.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();

        }
        super.onDestroy();
    }

    protected void setWebView(WebViewFly webViewFly) {
        // A null view is ignored, which leaves webView unset and the settings untouched.
        if (webViewFly == null)
            return;
        this.webView = webViewFly;
        setSetting();
        setBarBackClose();
    }

    protected void setSetting() {

        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        //允许从网络加载图片
        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置 5.0的允许Http与Https混合使用：图片与音视频可走 Http，脚本不可
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //允许资源自动播放
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
//        设置是否支持数据库或本地存储。
        settings.setDatabaseEnabled(true);
        //配置本地存储
        settings.setAppCacheEnabled(true);
        // Limits the app cache to 8 MB: 1024 * 1024 * 8 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        webView.setOnWebClient(new WebClient());
    }

    protected void setLoadingUrl(String url) {
        webView.loadUrl(url);
    }

    protected void setLoadingHtmlData(String data) {
        // The prefixed style makes every img borderless and full-width. The null base URL gives
        // relative links in the data no base.
        String htmlDataStr = "<style>img{border:0;width:100%;}</style>";
        webView.loadDataWithBaseURL(null, htmlDataStr + data, "text/html", "utf-8", null);
    }

    /**
     * android >= 19
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCallJs19() {
        // Runs callJS() and delivers its result asynchronously to the callback, which ignores it.
        webView.evaluateJavascript("javascript:callJS()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    protected void onCallJs() {
        // Route for any API level: loading a javascript: URL runs callJS() without returning a
        // value.
        webView.loadUrl("javascript:callJS()");
    }

    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    protected void onJsCallAanroid(Object object) {
        // Exposes the object to page scripts as window.android; on API 17 and above only its
        // methods annotated with JavascriptInterface are reachable.
        webView.addJavascriptInterface(object, "android");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pick-photo request is handled; its result intent, which can be null when the
        // pick is cancelled, goes straight to the view.
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                webView.setWebData(data);
                break;
        }
    }


    //处理网页回调
    class WebClient implements WebViewFly.OnWebClient {
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Returning false lets the WebView load every URL itself.
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request,
                                                          String url) {
            return null;
        }

        @Override
        public void onTitle(String title) {
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Opens the gallery image picker whatever the page's accept types are; returning true
            // tells the WebView the chooser request was taken.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
            return true;
        }

        //网页传来的Base64图片
        @Override
        public void onWebImage(String imgBase64) {
            DLog.e("保存的图片", imgBase64);
            // Strips a JPEG or PNG data-URL prefix so only the payload is decoded; for example,
            // "data:image/png;base64,XYZ" becomes "XYZ".
            imgBase64 = imgBase64.replace("data:image/jpeg;base64,", "");
            imgBase64 = imgBase64.replace("data:image/png;base64,", "");
            DLog.e("保存的图片", imgBase64);
            Bitmap bitmap = ImageUtile.stringToBitmap(imgBase64);
            onBitmap(bitmap);

        }
    }

    protected void onBitmap(Bitmap bitmap) {

    }

}
