/*
 * Imports an article from a web link. The user types or pastes a URL, option() checks its prefix
 * and shows MDocDialogCompileUrl, and confirming sends it through ArtCompileManager.setDataUrl. On
 * success an ArtEvent of type 6 is posted and the article detail opens. Each onResume offers the
 * first clipboard text that looks like a link as a one-tap fill.
 */
package dranodor.ui.activity.article;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.article.ArtCompileManager;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.win.dialog.MDocDialogCompileUrl;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入地址
 */

public class MDocArtComplieUrlActivity extends MBaseNormalBar {
    private TextView urlHintTv;
    private EditText urlEt;

    private TextView urlForecastTv;//复制预置地址

    private ArtCompileManager addArtManager;
    private MDocDialogCompileUrl dialogCompileUrl;
    /**
     * The clipboard text found in onResume, copied into the input when urlForecastTv is tapped.
     */
    private String urlForecast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_complie_url);
        setBarTvText(2, "下一步");
        setBarTvText(1, "我的文章");
        setBarTvText(0, -6710887, "取消");
        urlHintTv = findViewById(R.id.url_hint_tv);
        urlEt = findViewById(R.id.url_et);
        urlForecastTv = findViewById(R.id.url_forecast_tv);
        urlForecastTv.setOnClickListener(this);
        addArtManager = new ArtCompileManager(this);
        Spanned spanned = StringUtile.getHtmlOptionColor("#fff516", "您可以把网站、微信里的文章添加到您的文章库。请把该文章的网页链接添加到下方输入框。", 27, 32);
        urlHintTv.setText(spanned);
    }

    @Override
    protected void option() {
        String editable = urlEt.getText().toString();
        if (TextUtils.isEmpty(editable)) {
            ToastUtile.showToast("请输入网址");
            return;
        }
        // Only the prefix is checked, so text starting with "http" (which covers "https") or "www"
        // passes, while a bare domain without "www" is rejected.
        boolean isLegal = editable.startsWith("https") || editable.startsWith("http") || editable.startsWith("www");
        if (!isLegal) {//不合法
            ToastUtile.showToast("请输入正确的网址");
            return;
        }
        if (dialogCompileUrl == null) {
            dialogCompileUrl = new MDocDialogCompileUrl(this);
            dialogCompileUrl.setOnDialogBackListener(this);
        }
        // The dialog receives the typed URL and answers through onDialogBack.
        dialogCompileUrl.setUrl(editable);
        dialogCompileUrl.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is read again on every resume, so a link copied in another app is offered
        // on return.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cdtext = cmb.getPrimaryClip();//得到
        if (cdtext == null) return;
        int itemCount = cdtext.getItemCount();
        if (itemCount == 0) return;
        for (int i = 0; i < itemCount; i++) {
            // 非文本的剪贴内容没有文字
            CharSequence text = cdtext.getItemAt(i).getText();
            String str = text == null ? null : text.toString();
            // Same prefix rule as option(): text starting with "https" passes through the "http"
            // check.
            if (!TextUtils.isEmpty(str) && (str.startsWith("http") || str.startsWith("www"))) {//合法
                urlForecast = str;
                String s = "您可能要粘贴的链接：\n" + str;
                urlForecastTv.setText(s);
                urlForecastTv.setVisibility(View.VISIBLE);
                // Only the first matching item is offered.
                break;

            }
        }
    }

    @Override
    public void onDialogBack(int type, int position, String... values) {
        // Only position 2 sends the request. values[0] from the dialog goes with the URL currently
        // in the input.
        if (position == 2) {
            String url = urlEt.getText().toString();
            addArtManager.setDataUrl(values[0], url);
            dialogShow();
            addArtManager.doRequest();
        }
    }

    @Override
    protected void onClick(int vId) {
        if (vId == R.id.url_forecast_tv) {
            urlEt.setText(urlForecast);
            // The suggestion is hidden once used, and shows again only if a later resume finds a
            // matching link.
            urlForecastTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnBack(int what, Object object, String msgError, String msgSucceed) {
        // The progress dialog shown in onDialogBack is dismissed for every response, including
        // failures.
        dialogDismiss();
        switch (what) {
            case ArtCompileManager.ADD_ART_SUCCESS://新增文章
                DocArticleVo article = (DocArticleVo) object;
                ArtEvent artEvent = new ArtEvent();
                artEvent.cls = MDocArticlesActivity.class;
                artEvent.docArticle = article.docArticle;
                // Uses the same event type 6 that the editor sends for a newly published article.
                artEvent.type = 6;
                EventBus.getDefault().post(artEvent);
                ActivityUtile.startActivity(MDocArtDetailActivity.class, new String[]{article.docArticle.id});
                finish();
                break;
        }
        super.OnBack(what, object, msgError, msgSucceed);
    }
}
