/*
 * Checks PatSearchActivity. Typing in the search box sends smarthos.follow.docpat.search with the
 * text as patDisplayname, and tapping a match opens that patient's details. The first test turns
 * his star off and sets a 备注名, then finds him again by the new name to see both kept. The second
 * checks the note for no match, a late reply to a cleared box, and that a match opens its own
 * details.
 */
package mpat.ui.activity.pats.details;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import maccount.ScreenTestBase;
import modulebase.ui.view.switchs.SwitchCheckView;
import mpat.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A patient found by name opens with the server's details; his star turned off and a new
 * 备注名 are sent and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class PatSearchActivityTest extends ScreenTestBase {

    @Test
    public void searchOpensDetailsAndKeepsHisNewNicknameAndStar() throws Exception {
        loggedInDoctor();
        Activity search = Robolectric.buildActivity(PatSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("老");
        settle(800);
        assertEquals("老", server.lastRequest("smarthos.follow.docpat.search").get("patDisplayname").asText());
        tap(search, "老张");

        Activity details = startNext();
        settle(800);
        assertEquals("f1", server.lastRequest("smarthos.follow.docpat.detail").get("followDocpatId").asText());
        assertTrue(texts(details).toString(), texts(details).contains("男   45岁   北京市东城区"));
        details.findViewById(R.id.check_switch_view).performClick();
        settle(800);
        // Clicking the switch sends the star change at once, with vipStatus false for a star
        // turned off.
        assertEquals("false", server.lastRequest("smarthos.follow.docpat.modify").get("vipStatus").asText());
        tap(details, "备注名");
        Activity nickname = startNext();
        ((EditText) nickname.findViewById(R.id.pat_nickname_et)).setText("小张");
        tap(nickname, "完成");
        settle(800);

        // both are kept: his details, opened again from a new search, read them back
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("小");
        settle(800);
        // Tapping 小张 finds him only if the new 备注名 was kept by the server.
        tap(search, "小张");
        details = startNext();
        settle(800);
        assertTrue(texts(details).toString(), texts(details).contains("小张"));
        assertTrue(!((SwitchCheckView) details.findViewById(R.id.check_switch_view)).isChecked());
    }

    @Test
    public void noMatchShowsTheNoteAndAMatchOpensItsOwnDetails() throws Exception {
        loggedInDoctor();
        Activity search = Robolectric.buildActivity(PatSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("王五");
        settle(800);
        // With no match, the screen shows only the back button, the typed text, 取消 and the note.
        assertEquals("[返回, 王五, 取消, 没有找到相关患者]", texts(search).toString());

        // a reply that comes after the box is cleared leaves the list empty
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("李");
        ((EditText) search.findViewById(R.id.pat_search_et)).setText("");
        // 李 is typed and cleared before anything settles, so the reply to the 李 search comes in
        // after the box is empty and must not fill the list.
        settle(800);
        assertTrue(texts(search).toString(), !texts(search).contains("李四"));

        ((EditText) search.findViewById(R.id.pat_search_et)).setText("李");
        settle(800);
        tap(search, "李四");
        Activity details = startNext();
        settle(800);
        assertTrue(texts(details).toString(), texts(details).contains("姓名:李四"));
    }
}
