/*
 * Loads a URL in an embedded WebView and lets the user enter a title, with the page's own title
 * offered as the hint. setUrl must be called before show(), which clears the field and loads the
 * page. Either button dismisses the dialog. The publish button then passes the typed text, or the
 * hint when nothing was typed, to onDialogBackListener with type 1 and code 2.
 */
package dranodor.ui.win.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;

/**
 * url弹框编辑，编辑标题。
 */
public class MDocDialogCompileUrl extends MBaseDialog {



    private String url;

    private EditText urlEt;
    private WebView urlWeb;

    public MDocDialogCompileUrl(Context context) {
        super(context, R.style.WaitingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_compile_url);
        urlEt = (EditText) findViewById(R.id.url_et);
        urlWeb = (WebView) findViewById(R.id.url_web);
        findViewById(R.id.url_compile_cancel_tv).setOnClickListener(this);
        findViewById(R.id.url_compile_issue_tv).setOnClickListener(this);

        WebChromeClient webChromeClient = new WebChromeClient() {

            //网页标题作为默认标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only a non-empty page title replaces the hint. Because show() does not reset the
                // hint, a title from an earlier page stays until the new one arrives.
                if (!TextUtils.isEmpty(title)) {
                    urlEt.setHint(title);
                }
            }
        };

        urlWeb.setWebChromeClient(webChromeClient);
        // JavaScript is enabled and network images are allowed for the loaded page.
        urlWeb.getSettings().setJavaScriptEnabled(true);
        urlWeb.getSettings().setBlockNetworkImage(false);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void setData() {
        urlEt.setText("");
        urlWeb.loadUrl(url);
    }

    @Override
    public void show() {
        super.show();
        setData();
    }

    @Override
    public void onClick(View view) {
        // Dismisses first for both buttons, so the empty-title toast appears after the dialog has
        // closed.
        dismiss();
        if (view.getId() == R.id.url_compile_issue_tv) {
            onMsg();
        }
    }

    private void onMsg() {
        String text = urlEt.getText().toString();
        String hint = urlEt.getHint().toString();
        // Typed text takes precedence, and the page-title hint is used only when the field is
        // empty.
        if (TextUtils.isEmpty(text)) {
            text = hint;
        }

        if (TextUtils.isEmpty(text)) {
            ToastUtile.showToast("请输入标题");
            return;
        }
        onDialogBackListener.onDialogBack(1, 2, text);
    }
}
