/*
 * Drives the doctor's card through the app's own screens under Robolectric. It goes from the main
 * page's card row to the card, then to its edit screen, checking the card's text against what the
 * test server returns and the request the edit sends. The second test reaches the same edit screen
 * after logging in through the login screen, so the edit fields come from the login's reply.
 */
package dranodor.ui.activity.card;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maccount.ui.activity.account.MAccountLoginActivity;

import dranodor.DoctorTestBase;
import dranodor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor's card from the mine page, shown from the server's card, and its edit saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocCardActivityTest extends DoctorTestBase {

    @Test
    public void cardShowsTheDoctorAndEditSavesIt() throws Exception {
        Activity card = tap(main(), maccount.R.id.user_card_rl);
        assertEquals(MDocCardActivity.class, card.getClass());
        String shown = texts(card);
        // All four pieces must show together, and on failure the message is the whole text of the
        // card.
        assertTrue(shown, shown.contains("高血压、糖尿病") && shown.contains("1评价") && shown.contains("外出开会，停诊三天") && shown.contains("怎样量血压"));

        Activity edit = tap(card, R.id.mdoc_card_compile_rl);
        ((modulebase.ui.view.edit.MaxEditextLayout) edit.findViewById(R.id.doc_skilled_layout)).setText("冠心病");
        tapOnly(edit, basemodule.R.id.bar_right_tv);
        assertSent("smarthos.user.doc.infomation.modify", "docSkill", "冠心病");
        // the card asked again shows what was saved
        Activity again = Robolectric.buildActivity(MDocCardActivity.class).setup().get();
        settle(1500);
        assertTrue(texts(again), texts(again).contains("冠心病"));
    }

    @Test
    public void editShowsWhatTheLoginGave() throws Exception {
        Activity login = Robolectric.buildActivity(MAccountLoginActivity.class).setup().get();
        type(login.findViewById(maccount.R.id.login_phone_view), "13800000000");
        type(login.findViewById(maccount.R.id.login_pwd_view), "123456");
        login.findViewById(maccount.R.id.checkBox).performClick();
        login.findViewById(maccount.R.id.login_tv).performClick();
        Activity edit = tap(tap(opened(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        assertTrue(texts(edit), texts(edit).contains("从医二十年") && texts(edit).contains("周一上午、周四下午门诊出诊"));
    }
}
