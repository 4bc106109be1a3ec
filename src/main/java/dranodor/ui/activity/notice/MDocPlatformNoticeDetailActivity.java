/*
 * Shows one platform announcement, passed in as the bean extra, in the base web activity's
 * WebView, with a line above it giving view count, creation time and author. The bar's share
 * button opens PopupShare, and the choice made there shares the announcement's title, cover image,
 * a short summary and a detail URL through WXShareManager.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utile.other.DLog;
import modulebase.utile.other.WXShareManager;

import dranodor.R;
import dranodor.net.res.InformationNews;
import dranodor.ui.win.popup.PopupShare;

/**
 * 公告详情
 */
public class MDocPlatformNoticeDetailActivity extends MBaseWebActivity {

    private TextView titleTv;
    private InformationNews informationNews;
    private PopupShare popupWindows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_platform_notice_detail, true);
        setBarTvText(1, "公告详情");
        setBarTvText(2, "分享");
        setBarColor();
        setBarBack();
        titleTv = (TextView) findViewById(R.id.title_tv);
        WebViewFly webView = (WebViewFly) findViewById(R.id.webview);
        // This may be null when the extra is missing; setNoticeDetail then leaves the screen
        // without content and without a loading-succeeded call.
        informationNews = (InformationNews) getObjectExtra("bean");
        setWebView(webView);
        setNoticeDetail();
    }

    private void setNoticeDetail() {
        if (informationNews == null) {
            return;
        }
        Integer num = informationNews.getViewCount();
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(num + "阅读   " + DateUtile.getDateFormat(informationNews.createTime, DateUtile.DATA_FORMAT_YMD_HM) + "    |    " + informationNews.authorName);
        // newsType "URL" treats content as an address to load and "NEWS" treats it as HTML to
        // render; any other type loads nothing, yet loading still ends as succeeded.
        switch (informationNews.newsType) {
            case "URL":
                //网页链接
                setLoadingUrl(informationNews.content);
                break;
            case "NEWS":
                //富文本
                setLoadingHtmlData(informationNews.content);
                break;
        }
        loadingSucceed();
    }

    @Override
    protected void option() {
        if (popupWindows == null) {
            popupWindows = new PopupShare(this);
            popupWindows.setOnPopupBackListener(this);
        }
        popupWindows.showLocation(Gravity.BOTTOM);
    }

    /**
     * 生成分享摘要
     * 1、有网页地址时返回固定文字"[该文章来自于网页]"
     * 2、否则截取正文纯文本的前30个字
     *
     * @return 摘要
     */
    private String getResume() {
        // The web-page check uses the url field, not newsType.
        if (!TextUtils.isEmpty(informationNews.url)) {
            return "[该文章来自于网页]";
        }
        String s = informationNews.content != null ? informationNews.content : "";
        // HTML tags are dropped by parsing the content into spans and reading the text back from a
        // throwaway TextView; null content counts as empty.
        Spanned spanned = Html.fromHtml(s);
        TextView tView = new TextView(this);
        tView.setText(spanned);
        String string = tView.getText().toString();
        int substringLength = 30;
        // The summary is cut to the first 30 characters: a 45-character text keeps characters 0 to
        // 29, while a 20-character text stays whole.
        if (string.length() > substringLength) {
            string = string.substring(0, substringLength);
        }
        return string;
    }

    private String getUrl() {
        // The detail link is built from the announcement id with a fixed label and logged before
        // use.
        String url = MBaseUrlManger.getHosZx(informationNews.id, "头条详情");
        DLog.e("分享--", url);
        return url;
    }


    @Override
    public void onPopupBack(int backType, int position, Object data) {
        // The URL and summary are built before the switch, so they are computed even when the
        // position matches neither share target.
        String url = getUrl();
        String resume = getResume();
        switch (position) {
            case 1:
                WXShareManager.getInstance().onShareWebChat(this, informationNews.title, resume, url, informationNews.titleCoverImg, R.mipmap.ic_launcher);
                break;
            case 2:
                WXShareManager.getInstance().onShareWebCircle(this, informationNews.title, resume, url, informationNews.titleCoverImg, R.mipmap.ic_launcher);
                break;
        }
    }
}
