/*
 * Wraps a WebView with its own page client, chrome client and long-click listener, and passes
 * titles, image long-presses, file chooser requests, GET request interception and URL overrides to
 * an optional OnWebClient listener. An optional ProgressView gets load progress and is forced to
 * 100 when a page finishes. An optional header view collapses or expands by changing its top
 * padding as the user drags, either on the header or on the page while it sits at the top. After a
 * page finishes, or once progress reaches 50, the header is hidden when there is back history and
 * shown otherwise, unless it was gone when attached or at the last load call.
 */
package modulebase.ui.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import modulebase.utile.other.DLog;

public class WebViewFly extends WebView {
    public WebViewFly(Context context) {
        super(context);
        init(context);
    }

    public WebViewFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewFly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls this. Installing other clients later with setWebViewClient or
     * setWebChromeClient would stop the listener forwarding, progress updates and header toggling.
     */
    public void init(Context context){
        setWebViewClient(new TXWebClient());
        setWebChromeClient(new TXWebChromeClient());
        setOnLongClickListener(new LongClick());
    }

    private ProgressView progressView;
    private View webViewHead;
    /**
     * Measured lazily, because the header has no height before layout; while it is still 0,
     * isWebViewScroll treats the header as absent.
     */
    private int webHeadHeight;//头部高度
    /**
     * Holds the previous horizontal scroll offset from the last onScrollChanged; a non-zero value
     * makes onTouchEvent leave the gesture to the WebView.
     */
    private int oldl;
    /**
     * Records whether the header was gone when attached or at the last load; while true,
     * onHeadViewShow leaves the header's visibility alone.
     */
    private boolean hideHead = false;
    private String firstUrl;
    /**
     * True from onPageStarted until onPageFinished.
     */
    private boolean isLoading;
    private OnWebClient onClient;

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * A null header is ignored and any earlier header is kept. The touch listener consumes every
     * touch on the header and moves it by the raw-Y change since the previous event.
     */
    public void setWebViewHead(View webViewHead) {
        if (webViewHead == null) {
            return;
        }
        this.webViewHead = webViewHead;
        hideHead = this.webViewHead.getVisibility() == View.GONE;
        this.webViewHead.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (webHeadHeight==0){
                    webHeadHeight=WebViewFly.this.webViewHead.getHeight();
                }
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY=(int)(e.getRawY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float rawY = e.getRawY();
                        // A positive offset means the finger moved down: rawY 300 after 320 gives
                        // -20, which pulls the header up.
                        int offset = (int) (rawY - startY);
                        startY = (int)rawY;
                        moveHead(offset);
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Set by moveHead to whether the last offset could still move the header; onTouchEvent
     * consumes the move only when it is true.
     */
    private boolean isHeadMove;
    /**
     * Shared by the header's listener and the page's touch handling, since both compute deltas in
     * raw screen coordinates.
     */
    private int startY=0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A false result here guarantees that webViewHead is non-null and that its height is
        // known, so the dereference below is reached only in that case.
        if (isWebViewScroll()) {
            return super.onTouchEvent(e);
        }

        int paddingTop = webViewHead.getPaddingTop();

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float rawY = e.getRawY();
                int offset = (int) (rawY - startY);
                startY = (int) rawY;
                int scrollY = getScrollY();
                // When the page is at the top, the header is fully collapsed (padding equals minus
                // its height) and the finger moves up, the page scrolls normally.
                if (scrollY == 0 && -paddingTop == webHeadHeight && offset < 0) {
                    return super.onTouchEvent(e);//向上划
                }
                if (oldl != 0){//不是顶部 返回
                    return super.onTouchEvent(e);
                }
                if (scrollY>0){//不在顶部
                    return super.onTouchEvent(e);
                }

                // The page is at the top here, so the drag moves the header. The event is consumed
                // only if the header actually moved; otherwise it falls through to the WebView.
                moveHead(offset);//主动滑动
                if (isHeadMove){
                    return true;//抬头已经移动 拦截事件
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {//监听
        super.onScrollChanged(l, t, oldl, oldt);
        // This stores the previous horizontal position, not the vertical one.
        this.oldl = oldl;
        DLog.e("--","oldl="+oldl);
    }

    /**
     * Returns true, meaning normal WebView scrolling, when there is no header, the header is gone,
     * or its measured height is still 0. As a side effect it measures the height on first use.
     */
    private boolean isWebViewScroll() {
        //是否没有头部
        if (webViewHead == null || webViewHead.getVisibility() == View.GONE) {
            return true;
        }
        if (webHeadHeight == 0) {
            webHeadHeight += webViewHead.getHeight();//获取头部高度
        }
        //is have head
        if (webHeadHeight != 0) {
            return false;
        }
        return true;
    }

    //移动头部
    private void moveHead(int offset) {
        // The top padding stays within [-webHeadHeight, 0]. With height 120 and padding -100, an
        // offset of +30 gives -70, and an offset of -40 gives -140, clamped to -120. The header
        // moves up only while not fully collapsed, and down only while not fully expanded.
        int paddingTop = webViewHead.getPaddingTop();
        if (offset < 0) {
            isHeadMove = paddingTop > -webHeadHeight;
        }
        if (offset >= 0) {
            isHeadMove = paddingTop < 0;//向下 移动
        }
        if (!isHeadMove) {
            return;
        }

        paddingTop += offset;

        if (paddingTop < -webHeadHeight) {
            paddingTop = -webHeadHeight;
        }
        if (paddingTop > 0) {
            paddingTop = 0;
        }
        webViewHead.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 重写加载网页
     */
    @Override
    public void loadUrl(String url) {
        // Takes a fresh snapshot of the header's visibility so that a header hidden by the caller
        // stays hidden for this load.
        if (webViewHead!=null){
            hideHead = this.webViewHead.getVisibility() == View.GONE;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (webViewHead!=null){
            hideHead = this.webViewHead.getVisibility() == View.GONE;
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * 重写返回可以停止加载网页
     */
    @Override
    public void goBack() {
        // Stops a load in progress before going back. If isLoading is still true afterwards, the
        // bar is set to 1, which makes it visible again.
        if (isLoading){
            stopLoading();
        }
        if (isLoading){
            if (progressView != null) {
                progressView.setProgress(1);
            }
        }
        super.goBack();
    }

    /**
     * Passes the image URL to the listener only when the hit is an image or an image link. It
     * always returns false, so default long-press handling still runs.
     */
    class LongClick implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            if (onClient == null) {
                return false;
            }
            HitTestResult hit = WebViewFly.this.getHitTestResult();
            if (hit.getType() == HitTestResult.IMAGE_TYPE || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String path = hit.getExtra();
                onClient.onWebImage(path);
            }
            return false;
        }
    }

    class TXWebChromeClient extends WebChromeClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is kept so that setWebData can deliver the chosen file later. Without a
            // listener this returns true, which claims the request, and nothing opens until
            // setWebData is called.
            callback = filePathCallback;
            if (onClient != null) {
                return onClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return true;
        }

        @Override
        public View getVideoLoadingProgressView() {//video加载时的view
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            log("onProgressChanged", "进度" + newProgress + " url:" + view.getUrl());
            super.onProgressChanged(view, newProgress);
            // From 50 onward, each progress update posts a message that runs onHeadViewShow on the
            // handler's thread, so the header can toggle before the page finishes.
            if (newProgress>=50){
                uiHandler.sendEmptyMessage(1);
            }
            if (progressView == null) {
                return;
            }
            // While loading, 100 is ignored; onPageFinished sets it instead, which hides the bar.
            if (isLoading&&newProgress==100){
                return;
            }
            // Skips an unchanged value to avoid a redundant setVisibility and invalidate.
            if (progressView.getProgress() == newProgress) {
                return;
            }
            progressView.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            if (onClient != null) {
                onClient.onTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

    }

    private ValueCallback callback;

    /**
     * 设置文件选择结果
     */
    public void setWebData(Intent intent) {
        if (callback == null) {
            return;
        }
        if (intent == null) {
            callback.onReceiveValue(null);
            callback = null;
            return;
        }
        Uri result = intent.getData();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            callback.onReceiveValue(new Uri[]{result});
        } else {
            callback.onReceiveValue(result);
        }
    }

    //webView
    class TXWebClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Without a listener, a request or a URL, the default behavior applies. Non-GET
            // requests return null, so the WebView loads them itself, and GET requests go to the
            // listener with the URL as a string. WebView calls this off the UI thread.
            if (onClient == null) {
                return super.shouldInterceptRequest(view, request);
            }
            if (request == null) {
                return super.shouldInterceptRequest(view, request);
            }
            Uri url = request.getUrl();
            if (url == null) {
                return super.shouldInterceptRequest(view, request);
            }
            String method = request.getMethod();
            if (!method.equalsIgnoreCase("get")) {
                return null;
            }
            String path = url.toString();
            return onClient.shouldInterceptRequest(view, request, path);
        }

        /**
         * The legacy overload passes a null request, so listeners must handle a null request.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (onClient == null) {
                return super.shouldInterceptRequest(view, url);
            }
            return onClient.shouldInterceptRequest(view, null, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Marks loading so that onProgressChanged holds back 100 and goBack knows to stop.
            isLoading=true;
            log("-----开始---------", "url：" + view.getUrl() + " s:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//重定向 js执行返回需要重定向
            // Returning false lets the WebView load the URL itself; with a listener, the listener
            // decides.
            if (onClient == null) {
                return false;
            }
            log("-----重定向---------", "url：" + getUrl() + " url:" + url);
            return onClient.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("-----结束---------", "url：" + view.getUrl() + " s:" + url);
            // Clears loading, then sets 100, which hides the bar. The first finished URL is kept
            // only once.
            isLoading=false;
            if (progressView != null) {
                progressView.setProgress(100);
            }
            if (TextUtils.isEmpty(firstUrl)) {
                firstUrl = url;
            }
            log("onPageFinished", "-----------------");
            onHeadViewShow();
        }
    }

    private UiHandler uiHandler = new UiHandler();

    @SuppressLint("HandlerLeak")
    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            log("UiHandler", "-----------------");
            onHeadViewShow();
        }
    }

    private void onHeadViewShow() {//隐藏显示头部 webView运行到头部时显示
        // Skips the toggle when the header was gone at the last load, so the caller's hiding is
        // respected.
        if (hideHead) {
            return;
        }
        boolean canGoBack = WebViewFly.this.canGoBack();
        WebBackForwardList forwardList = WebViewFly.this.copyBackForwardList();
        int size = forwardList.getSize();
        if (webViewHead == null) return;
        // Back history hides the header and its absence shows it, so the header appears only on
        // the first page in the history.
        if (canGoBack) {
            webViewHead.setVisibility(View.GONE);
        }
        if (!canGoBack) {
            webViewHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听
     */
    public void setOnWebClient(OnWebClient onClient) {
        // May be null; every forwarding point checks for null and falls back to default behavior.
        this.onClient = onClient;
    }

    /**
     * Receives forwarded WebView events. shouldInterceptRequest is called off the UI thread, so
     * implementations must not touch views there.
     */
    public interface OnWebClient {
        void onTitle(String title);

        void onWebImage(String path);

        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request, String path);

        boolean onShowFileChooser(WebView vie, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        boolean shouldOverrideUrlLoading(String url);
    }

    /**
     * Discards its arguments, so the log calls throughout produce no output.
     */
    private void log(String tag, String txt) {
    }
}
