/*
 * Checks that MBaseWebFlyActivity, started through ActivityUtile with an MBaseWeb bean, shows the
 * bean in one of two ways. With type 1 it loads the bean's url into its WebView, puts the title in
 * the bar and hides the title block. With type 2 it loads htmlCode as text/html data, and only
 * after the page finishes does it show webTitle and webMsg in that block. Each test builds the
 * bean, starts the screen, then reads the views and the shadow WebView.
 */
package modulebase.ui.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import basemodule.R;
import modulebase.ui.bean.MBaseWeb;
import modulebase.utile.other.ActivityUtile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web screen opens the page it is given, with its title in the bar; type 2 shows html
 * under a title and a message.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest extends AppTestBase {

    @Test
    public void opensGivenPageWithTitle() throws Exception {
        MBaseWeb web = new MBaseWeb();
        web.type = 1;
        web.title = "使用帮助";
        // The url is built on the test server's address, so the last loaded url can be compared
        // exactly below.
        web.url = server.url() + "help.html";
        ActivityUtile.startActivity(MBaseWebFlyActivity.class, web);

        Activity screen = startNext();
        assertEquals(MBaseWebFlyActivity.class, screen.getClass());
        WebView webView = screen.findViewById(R.id.web_view);
        assertEquals(server.url() + "help.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("使用帮助", ((TextView) screen.findViewById(R.id.bar_title_tv)).getText().toString());
        // Type 1 has no title block: the page fills the screen and the title shows only in the
        // bar.
        assertEquals(View.GONE, screen.findViewById(R.id.web_title_ll).getVisibility());
        // a secure page may take pictures over plain http, but no script
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void htmlShowsUnderTitleAndMessage() throws Exception {
        MBaseWeb web = new MBaseWeb();
        web.type = 2;
        web.title = "公告";
        web.webTitle = "停诊通知";
        web.webMsg = "2026-12-15";
        web.htmlCode = "<p>周日停诊</p>";
        ActivityUtile.startActivity(MBaseWebFlyActivity.class, web);

        Activity screen = startNext();
        WebView webView = screen.findViewById(R.id.web_view);
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The check asks only that the data end with the given html, which leaves room for
        // anything the screen puts before it. The data itself is the failure message.
        assertTrue(data.data, data.data.endsWith("<p>周日停诊</p>"));
        assertEquals("text/html", data.mimeType);
        // The head shows once the page has loaded.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "about:blank");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_title_ll).getVisibility());
        assertEquals("停诊通知", ((TextView) screen.findViewById(R.id.web_title_tv)).getText().toString());
        assertEquals("2026-12-15", ((TextView) screen.findViewById(R.id.web_msg_tv)).getText().toString());
        assertEquals("公告", ((TextView) screen.findViewById(R.id.bar_title_tv)).getText().toString());
    }
}
