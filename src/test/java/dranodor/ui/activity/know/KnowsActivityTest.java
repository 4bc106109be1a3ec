package dranodor.ui.activity.know;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DoctorTestBase;
import dranodor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J2: my audio list from the card's edit screen, a like sent, and the details of an audio.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowsActivityTest extends DoctorTestBase {

    @Test
    public void listLikesAndOpensDetails() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity knows = tap(edit, R.id.doc_know_tv);
        assertEquals(KnowsActivity.class, knows.getClass());
        assertTrue(texts(knows), texts(knows).contains("怎样量血压"));

        tapOnly(knows, R.id.msg_praise_tv);
        assertEquals("k1", server.lastRequest("smarthos.sns.knowledge.likes").path("knowledgeId").asText());

        Activity detail = tapText(knows, "怎样量血压");
        assertEquals(KnowDetailActivity.class, detail.getClass());
        assertTrue(texts(detail), texts(detail).contains("早晚各量一次"));
    }
}
