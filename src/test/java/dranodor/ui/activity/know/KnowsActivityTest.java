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
        assertSent("smarthos.sns.knowledge.likes", "knowledgeId", "k1");

        Activity detail = tapText(knows, "怎样量血压");
        assertEquals(KnowDetailActivity.class, detail.getClass());
        assertTrue(texts(detail), texts(detail).contains("早晚各量一次"));
    }

    @Test
    public void audioIsEditedWithAnotherTag() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity detail = tapText(tap(edit, R.id.doc_know_tv), "怎样量血压");
        Activity update = tap(detail, R.id.edit_tv);
        assertEquals(KnowUpdateActivity.class, update.getClass());
        Activity tags = tap(update, R.id.select_tag_tv);
        assertEquals(KnowTagSelectActivity.class, tags.getClass());
        tapText(tags, "儿科");
        tapOnly(tags, R.id.confirm_tv);
        assertTrue(tags.isFinishing());
        assertTrue(texts(update), texts(update).contains("儿科"));

        tapOnly(update, R.id.confirm_tv);
        assertSent("smarthos.sns.knowledge.modify", "id", "k1");
        assertSent("smarthos.sns.knowledge.modify", "moduleId", "m2");
    }
}
