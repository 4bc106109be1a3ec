/*
 * Drives the consent flow around PopActivity. With no stored FIRST_AGREE, LaunchActivity opens the
 * popup. Agree stores the value and moves on to LaunchDefaultActivity, which later opens the login
 * screen and finishes. Cancel stores nothing and starts nothing, and the privacy text opens a web
 * page with its title. A stored consent sends LaunchActivity straight to LaunchDefaultActivity.
 * Each test starts with empty settings because AppTestBase clears DataSave's cached file before
 * it.
 */
package com.ralritia.nursetodoor;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralritia.nursetodoor.ui.activity.PopActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchActivity;
import com.ralritia.nursetodoor.ui.activity.launch.LaunchDefaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.utile.other.DataSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first start asks for consent; agreeing goes on to the login, a second start doesn't ask.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void agreeStoresConsentAndGoesToLogin() throws Exception {
        // No consent is stored yet in this test, so the activity LaunchActivity starts must be the
        // popup.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Activity pop = startNext();
        assertEquals(PopActivity.class, pop.getClass());

        // The click saves the consent and finishes the popup before it returns, so both can be
        // checked at once; only the next started activity needs building.
        pop.findViewById(R.id.tv_agree).performClick();
        assertEquals("agree", DataSave.stringGet(DataSave.FIRST_AGREE));
        assertTrue(pop.isFinishing());
        Activity launch = startNext();
        assertEquals(LaunchDefaultActivity.class, launch.getClass());

        // Gives LaunchDefaultActivity 1.2 seconds to start the login screen, after which it must
        // be finishing.
        settle(1200);
        assertEquals(MAccountLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void cancelClosesWithoutConsent() throws Exception {
        Activity pop = Robolectric.buildActivity(PopActivity.class).setup().get();
        pop.findViewById(R.id.tv_cancel).performClick();
        assertTrue(pop.isFinishing());
        // Cancel leaves the consent unsaved, which reads back as an empty string, and starts no
        // other screen.
        assertEquals("", DataSave.stringGet(DataSave.FIRST_AGREE));
        assertNull(nextStarted());
    }

    @Test
    public void privacyTextOpensItsPage() throws Exception {
        Activity pop = Robolectric.buildActivity(PopActivity.class).setup().get();
        pop.findViewById(R.id.tv_private).performClick();
        // The web screen is built from the intent the privacy text started. The URL is taken from
        // the WebView shadow's last load, and the title from the bar view.
        Activity web = startNext();
        assertEquals(MBaseWebFlyActivity.class, web.getClass());
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("https://clinic.example/html/privacy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("隐私协议", ((TextView) web.findViewById(R.id.bar_title_tv)).getText().toString());
    }

    @Test
    public void secondStartSkipsConsent() throws Exception {
        // Saving the consent before LaunchActivity starts is what makes it skip the popup.
        DataSave.stringSave(DataSave.FIRST_AGREE, "agree");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(LaunchDefaultActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
