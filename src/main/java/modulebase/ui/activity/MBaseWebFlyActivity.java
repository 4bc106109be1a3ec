/*
 * Generic web screen driven by an MBaseWeb extra named "bean". Its type picks the mode: 1 loads
 * bean.url; 2 or 3 shows webTitle and webMsg and renders HTML from htmlCode; any other value goes
 * to the setContentOther hook. The bar title comes from bean.title when that is non-empty.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basemodule.R;

import com.jalvalio.utiles.Json;

import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utile.other.DLog;

/**
 * 默认的
 */
public class MBaseWebFlyActivity extends MBaseWebActivity {
    TextView webTitleTv;
    TextView webMsgTv;
    private LinearLayout webTitleLl;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MBaseWeb bean = (MBaseWeb) getObjectExtra("bean");
        type = bean.type;
        // Types 1 and 2 give true, and the negated value is passed to setContentView; for example,
        // type 3 passes true.
        boolean hasTitle = type == 1 || type == 2;
        setContentView(R.layout.mbase_activity_webview, !hasTitle);
        setBarColor();
        setBarBack();
        WebViewFly webView = (WebViewFly) findViewById(R.id.web_view);
        webTitleLl = (LinearLayout) findViewById(R.id.web_title_ll);
        webTitleTv = (TextView) findViewById(R.id.web_title_tv);
        webMsgTv = (TextView) findViewById(R.id.web_msg_tv);
        DLog.e("WebBean:", Json.obj2Json(bean));
        String title = bean.title;
        if (!TextUtils.isEmpty(title))
            setBarTvText(1, title);
        // Must run before setContent, because the loading helpers use the view stored here.
        setWebView(webView);
        webView.setWebViewHead(webTitleLl);
        setContent(bean);
        webTitleLl.setVisibility(View.GONE);
    }

    private void setContent(MBaseWeb bean) {
        switch (type) {
            case 1:
                webTitleLl.setVisibility(View.GONE);
                setLoadingUrl(bean.url);
                break;
            case 2:
                setMsg(bean.webTitle, bean.webMsg);
                setLoadingHtmlData(bean.htmlCode);
                break;
            case 3:
                setMsg(bean.webTitle, bean.webMsg);
                setLoadingHtmlData(bean.htmlCode);
                break;
            default:
                setContentOther(bean);
                break;
        }
    }

    private void setMsg(String webTitle, String webMsg) {
        // The header block hides only when both strings are empty; for example, title "A" with an
        // empty message shows the block and the title but hides the message.
        int isVis = TextUtils.isEmpty(webTitle) && TextUtils.isEmpty(webMsg) ? View.GONE : View.VISIBLE;
        int visTitle = TextUtils.isEmpty(webTitle) ? View.GONE : View.VISIBLE;
        int visMsg = TextUtils.isEmpty(webMsg) ? View.GONE : View.VISIBLE;
        webTitleTv.setText(webTitle);
        webMsgTv.setText(webMsg);
        webTitleTv.setVisibility(visTitle);
        webMsgTv.setVisibility(visMsg);
        webTitleLl.setVisibility(isVis);
    }

    protected void setContentOther(MBaseWeb bean) {

    }

}
