/*
 * Checks the help and about screens, whose items start a web screen with a bar title and either a
 * URL or HTML loaded into its WebView. A help list row sends a news request by its id, and the web
 * screen shows the returned title and content. The use-inform screen loads its content as an
 * address or as HTML, depending on newsType. On the use help screen a tap folds an entry open or
 * shut, and the links inside an entry start the screens they name.
 */
package maccount.ui.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import maccount.AccountTestBase;
import maccount.R;
import maccount.net.res.UseHelpContext;
import maccount.ui.activity.account.MAccountRelatedActivity;
import maccount.ui.activity.pwd.MAccountPwdVerificationActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.MBaseWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help and about: their items open on the web screen; the use help unfolds its entries with
 * links to the screens they speak of.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends AccountTestBase {

    /**
     * This helper and title() read ids that every page checked here shares, so the same two
     * helpers work for about, help and the web screens.
     */
    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.web_view);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.bar_title_tv)).getText().toString();
    }

    @Test
    public void aboutAndHelpItemsOpenOnWebScreen() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Each item's screen is actually started with startNext, so the Robolectric shadow of its
        // WebView can report the loaded URL.
        about.findViewById(R.id.tv_about).performClick();
        Activity page = startNext();
        assertEquals("关于我们", title(page));
        assertEquals("https://docs.example/html/us.html", shadowOf(web(page)).getLastLoadedUrl());
        about.findViewById(R.id.tv_use).performClick();
        page = startNext();
        assertEquals("使用条款", title(page));
        assertEquals("https://docs.example/html/homepat.html", shadowOf(web(page)).getLastLoadedUrl());

        // The news reply has to be set before the row is tapped, because its title and content
        // become the web screen's title and HTML.
        answer("smarthos.system.news.get", "{\"code\":0,\"obj\":{\"title\":\"用户协议\",\"content\":\"<p>协议正文</p>\"}}");
        // With arg0 "1" the list's first row is the user agreement, as the assert below shows.
        Intent it = new Intent().putExtra("arg0", "1");
        Activity help = Robolectric.buildActivity(HelpActivity.class, it).setup().get();
        ListView lv = help.findViewById(R.id.lv);
        // The row is built straight from the adapter and handed to performItemClick at position 0
        // with id 0.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("用户协议", ((TextView) row.findViewById(R.id.help_name_tv)).getText().toString());
        lv.performItemClick(row, 0, 0);
        settle(500);
        assertEquals("1100000001", server.lastRequest("smarthos.system.news.get").path("newsId").asText());
        page = startNext();
        assertEquals(MBaseWebFlyActivity.class, page.getClass());
        assertEquals("用户协议", title(page));
        // HTML goes through loadDataWithBaseURL, so the loaded data is checked for containing the
        // reply's content, not for being equal to it.
        assertTrue(shadowOf(web(page)).getLastLoadDataWithBaseURL().data.contains("<p>协议正文</p>"));
    }

    @Test
    public void useInformLoadsLinkOrText() throws Exception {
        // An empty MBaseWeb is enough here: the title comes from the screen and the content from
        // the reply.
        MBaseWeb bean = new MBaseWeb();
        Intent it = new Intent().putExtra("bean", bean);
        // With newsType URL the content is loaded as an address.
        answer("smarthos.system.useinform.get", "{\"code\":0,\"obj\":{\"newsType\":\"URL\",\"content\":\"https://docs.example/use.html\"}}");
        Activity inform = Robolectric.buildActivity(HelpUseInformActivity.class, it).setup().get();
        settle(500);
        assertEquals("使用说明", title(inform));
        assertEquals("https://docs.example/use.html", shadowOf(web(inform)).getLastLoadedUrl());

        // The same intent is reused; only newsType HTML changes the load from an address to data.
        answer("smarthos.system.useinform.get", "{\"code\":0,\"obj\":{\"newsType\":\"HTML\",\"content\":\"<p>说明</p>\"}}");
        inform = Robolectric.buildActivity(HelpUseInformActivity.class, it).setup().get();
        settle(500);
        assertTrue(shadowOf(web(inform)).getLastLoadDataWithBaseURL().data.contains("<p>说明</p>"));
    }

    @Test
    public void useHelpUnfoldsEntriesWithLinks() throws Exception {
        Activity help = Robolectric.buildActivity(MAccountUesHelpActivity.class).setup().get();
        // help_9_tv is the heading and help_9_tv_s is its hidden body, which a tap on the heading
        // unfolds.
        TextView income = help.findViewById(R.id.help_9_tv_s);
        help.findViewById(R.id.help_9_tv).performClick();
        assertEquals(View.VISIBLE, income.getVisibility());
        assertEquals(UseHelpContext.help_9, income.getText().toString());
        Spanned text = (Spanned) income.getText();
        // The first clickable span covers only the link words, not the whole entry.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("去查看我的收入", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Clicking the span directly starts the password check that comes before the income.
        link.onClick(income);
        assertEquals(MAccountPwdVerificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second tap on the heading folds the entry away again.
        help.findViewById(R.id.help_9_tv).performClick();
        assertEquals(View.GONE, income.getVisibility());

        TextView related = help.findViewById(R.id.help_12_tv_s);
        help.findViewById(R.id.help_12_tv).performClick();
        Spanned relatedText = (Spanned) related.getText();
        relatedText.getSpans(0, relatedText.length(), ClickableSpan.class)[0].onClick(related);
        assertEquals(MAccountRelatedActivity.class.getName(), nextStarted().getComponent().getClassName());

        // help_2 is answered only with a toast.
        help.findViewById(R.id.help_2_tv).performClick();
        assertEquals("功能暂未开放", ShadowToast.getTextOfLatestToast());
    }
}
