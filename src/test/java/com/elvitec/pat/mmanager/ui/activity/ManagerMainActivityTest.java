/*
 * Logs the head nurse in through the shared account login screen, lands on ManagerMainActivity,
 * and checks its menu request and labels. Menu taps are checked only by the intent each one
 * starts, without launching those screens. Logout goes through the rv_third page and a confirm
 * dialog, after which the main screen is started again with arg0 1.
 */
package com.elvitec.pat.mmanager.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.elvitec.pat.mmanager.ManagerTestBase;
import com.elvitec.pat.mmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import maccount.ui.activity.account.MAccountLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The head nurse logs in to her main screen with her menu, opens its screens, and logs out
 * from the "mine" page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerMainActivityTest extends ManagerTestBase {

    @Test
    public void headNurseSeesHerMenuOpensItsScreensAndLogsOut() throws Exception {
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        login.findViewById(maccount.R.id.rv3).performClick();
        // The phone and password typed here are expected to match the stubbed head nurse, whose
        // menu request then carries a1.
        type(login.findViewById(maccount.R.id.login_phone_view), "13800000002");
        type(login.findViewById(maccount.R.id.login_pwd_view), "123456");
        login.findViewById(maccount.R.id.checkBox).performClick();
        login.findViewById(maccount.R.id.login_tv).performClick();
        settle(600);
        Activity main = startNext();
        settle(800);
        assertEquals(ManagerMainActivity.class, main.getClass());
        assertEquals("a1", server.lastRequest("smarthos.home.admin.menu.list").path("loginUserId").asText());
        assertTrue(texts(main).containsAll(Arrays.asList("张护士长", "陪护管理", "订单管理", "进出扫码")));

        tap(main, "订单管理");
        // Each check reads the intent started by the tap just before it, so the three taps are
        // checked one at a time.
        assertEquals(OrderManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main, "运营分析");
        assertEquals(ManagerDataPicActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(main, "进出扫码");
        assertEquals(InOrOutActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.rv_third).performClick();
        main.findViewById(R.id.user_out_login_cv).performClick();
        // dialog_right_tv answers the logout question; the logout request is checked only after
        // it.
        ShadowDialog.getLatestDialog().findViewById(maccount.R.id.dialog_right_tv).performClick();
        settle(600);
        assertNotNull(server.lastRequest("smarthos.home.admin.logout"));
        Intent again = nextStarted();
        assertEquals(ManagerMainActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("1", again.getStringExtra("arg0"));
    }
}
