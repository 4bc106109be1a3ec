/*
 * Shows a hospital news article in a web view, under a header of title, tag, time and read count,
 * from a HosNewBean passed as the "bean" extra. The bean's type selects loading by URL (1) or by
 * inline HTML (2). When isShare is set the bar shows a share label, and option() opens a
 * PopupShare. onPopupBack builds a share link and a short summary and sends them to a chat
 * (position 1) or to a circle (position 2).
 */
package com.example.mnurse.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mnurse.R;
import com.example.mnurse.event.HosNewBean;
import com.example.mnurse.ui.view.PopupShare;
import com.jalvalio.utiles.Json;

import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utile.other.DLog;
import modulebase.utile.other.WXShareManager;

public class MDocHosNewDetailsActivity extends MBaseWebActivity {
    TextView webTitleTv;
    TextView webTagTv;
    TextView webTimeTv;
    TextView webMsgTv;

    private PopupShare popupWindows;
    private HosNewBean bean;
    private int type;
    private LinearLayout webTitleLl;
    private boolean isShrae;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_hos_new_details);
        setBarColor();
        setBarBack();
        WebViewFly webView = findViewById(R.id.web_view);
        webTitleLl = findViewById(R.id.web_title_ll);
        webTitleTv = findViewById(R.id.web_title_tv);
        webTagTv = findViewById(R.id.web_tag_tv);
        webTimeTv = findViewById(R.id.web_time_tv);
        webMsgTv = findViewById(R.id.web_msg_tv);
        // The bean must be present; its fields drive the bar, the header, the content and the
        // share data.
        bean = (HosNewBean) getObjectExtra("bean");
        type = bean.type;
        isShrae = bean.isShare;
        DLog.e("WebBean:", Json.obj2Json(bean));
        String title = bean.title;
        if (!TextUtils.isEmpty(title)) setBarTvText(1, title);
        if (isShrae) setBarTvText(2, "分享");
        if (bean.isNotBar) barViewGone();
        setWebView(webView);
        // Hands the header layout to the web view so it is shown together with the page.
        webView.setWebViewHead(webTitleLl);
        setContent(bean);
    }

    /**--------------------设置显示内容----------------------**/
    private void setContent(MBaseWeb web) {
        setMsg();
        // Any type other than 1 or 2 loads nothing, leaving only the header.
        switch (type) {
            case 1:
                setLoadingUrl(web.url);
                break;
            case 2:
                setLoadingHtmlData(web.htmlCode);
                break;
        }
    }

    private void setMsg() {
        webTitleTv.setText(bean.msgName);
        webTagTv.setText(bean.tag);
        webTagTv.setVisibility(TextUtils.isEmpty(bean.tag) ? View.GONE : View.VISIBLE);
        webTimeTv.setText(bean.time);
        webMsgTv.setText(bean.readSzie + " 阅读");
    }

    @Override
    protected void option() {
        if (popupWindows == null) {
            popupWindows = new PopupShare(this);
            // This activity receives the chosen item in onPopupBack.
            popupWindows.setOnPopupBackListener(this);
        }
        popupWindows.showLocation(Gravity.BOTTOM);
    }

    private String getResume() {
        String resume = "";
        // Articles loaded by URL get a fixed label as summary; otherwise the HTML is rendered
        // through Html.fromHtml into a throwaway TextView to get its plain text, then cut to 30
        // characters, e.g. a 45-character text keeps its first 30.
        if (!TextUtils.isEmpty(bean.url)) {
            resume = "[该文章来自于网页]";
        } else {
            // A null htmlCode is treated as empty, giving an empty summary.
            String htmlData = bean.htmlCode == null ? "" : bean.htmlCode;
            Spanned spanned = Html.fromHtml(htmlData);
            TextView textView = new TextView(this);
            textView.setText(spanned);
            String info = textView.getText().toString();
            resume = info.length() > 30 ? info.substring(0, 30) : info;
        }
        return resume;
    }

    private String getUrl() {
        // The share link is built from the article id, not from bean.url.
        String url = MBaseUrlManger.getHosZx(bean.id, "头条详情");
        DLog.e("分享--", url);
        return url;
    }

    @Override
    public void onPopupBack(int type, int postion, Object o) {
        String url = getUrl();
        String resume = getResume();
        // Positions other than 1 and 2 share nothing, although the link and summary were already
        // built.
        switch (postion) {
            case 1:
                WXShareManager.getInstance().onShareWebChat(this, bean.titleShare, resume, url, bean.imageShare, R.mipmap.ic_launcher);
                break;
            case 2:
                WXShareManager.getInstance().onShareWebCircle(this, bean.titleShare, resume, url, bean.imageShare, R.mipmap.ic_launcher);
                break;
        }
    }

}
