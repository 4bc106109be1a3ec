/*
 * Walks the doctor's audio items from the card's edit screen. It covers the list with its like,
 * the details with their read count, and editing an item with a new tag. The recorder helper
 * grants microphone and storage permissions before opening the add screen, and each recorder test
 * starts from it. Those tests cover recording again after a pause, a help tap after deleting one
 * of two stored clips, and a full record, upload and publish. In the last one, the stored file is
 * compared byte for byte with what the details' URL serves.
 */
package dranodor.ui.activity.know;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.media.MediaRecorderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import modulebase.db.bean.MediaData;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ActivityUtile;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.db.MediaDBManager;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.view.plus.CompileView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My audio list from the card's edit screen, a like sent, and the details of an audio.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowsActivityTest extends DoctorTestBase {

    @Test
    public void listLikesAndOpensDetails() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity knows = tap(edit, R.id.doc_know_tv);
        assertEquals(KnowsActivity.class, knows.getClass());
        assertTrue(texts(knows), texts(knows).contains("怎样量血压"));

        // The like request names the listed item by its id, k1.
        tapOnly(knows, R.id.msg_praise_tv);
        assertSent("smarthos.sns.knowledge.likes", "knowledgeId", "k1");

        Activity detail = tapText(knows, "怎样量血压");
        assertEquals(KnowDetailActivity.class, detail.getClass());
        assertTrue(texts(detail), texts(detail).contains("早晚各量一次"));
        // Tapping the voice row counts a read for the same id.
        tapOnly(detail, R.id.mag_voice_il);
        assertSent("smarthos.sns.knowledge.readnum", "id", "k1");
    }

    @Test
    public void audioIsEditedWithAnotherTag() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity knows = tap(edit, R.id.doc_know_tv);
        Activity detail = tapText(knows, "怎样量血压");
        Activity update = tap(detail, R.id.edit_tv);
        assertEquals(KnowUpdateActivity.class, update.getClass());
        Activity tags = tap(update, R.id.select_tag_tv);
        assertEquals(KnowTagSelectActivity.class, tags.getClass());
        tapText(tags, "儿科");
        // Confirming closes the tag screen and hands 儿科 back to the update screen, which then
        // shows it.
        tapOnly(tags, R.id.confirm_tv);
        assertTrue(tags.isFinishing());
        assertTrue(texts(update), texts(update).contains("儿科"));

        ((MaxEditextLayout) update.findViewById(R.id.edit_title_layout)).setText("早晚量血压");
        tapOnly(update, R.id.confirm_tv);
        assertSent("smarthos.sns.knowledge.modify", "id", "k1");
        // 儿科 is sent as module m2, and the list screen opened earlier shows the new tag without
        // being rebuilt.
        assertSent("smarthos.sns.knowledge.modify", "moduleId", "m2");
        assertTrue(texts(knows), texts(knows).contains("儿科"));
        // the details asked again show the title saved
        ActivityUtile.startActivity(KnowDetailActivity.class, new String[]{"k1", "1"});
        Activity again = opened();
        assertTrue(texts(again), texts(again).contains("早晚量血压"));
    }

    /** The recorder, opened from the card's edit screen's audio list, with the microphone and storage allowed. */
    private Activity recorder() throws Exception {
        // The permissions are granted before the screens open, so the recorder finds them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        return tap(tap(edit, R.id.doc_know_tv), R.id.add_know_tv);
    }

    @Test
    public void pausedRecordingIsRecordedAgain() throws Exception {
        Activity record = recorder();
        View bar = ((ListView) record.findViewById(R.id.lv)).getChildAt(0);
        // Two taps on the state button start and then pause the recording. The rest button then
        // asks whether to record again.
        bar.findViewById(R.id.article_record_state_iv).performClick();
        bar.findViewById(R.id.article_record_state_iv).performClick();
        bar.findViewById(R.id.article_record_rest_tv).performClick();
        // 我要重录
        ShadowDialog.getLatestDialog().findViewById(basemodule.R.id.dialog_right_tv).performClick();
        // Confirming the new recording returns the bar to its start prompt.
        assertTrue(texts(record), texts(record).contains("点击按钮开始录音"));
    }

    @Test
    public void helpAfterADeleteKeepsTheOtherClip() throws Exception {
        // Two clips are stored under 13800000000, the number the records are later looked up by,
        // so the recorder lists them below the recording bar at child 0.
        for (String title : new String[]{"早上讲解", "晚上讲解"}) {
            MediaData clip = new MediaData();
            clip.mediaTitle = title;
            clip.loginNumber = "13800000000";
            clip.mediaPath = title + ".amr";
            clip.mediaType = 1;
            MediaDBManager.insertInTx(clip);
        }
        Activity record = recorder();
        ListView lv = record.findViewById(R.id.lv);
        lv.getChildAt(1).findViewById(R.id.voice_delete_tv).performClick();
        // 确定删除
        ShadowDialog.getLatestDialog().findViewById(basemodule.R.id.dialog_right_tv).performClick();
        // After the delete, the remaining clip sits at child 1; its title is kept to check that it
        // survives the help step.
        String kept = ((TextView) lv.getChildAt(1).findViewById(R.id.article_voice_tv)).getText().toString();
        lv.getChildAt(0).findViewById(R.id.article_help_tv).performClick();
        // 我知道了
        ShadowDialog.getLatestDialog().findViewById(basemodule.R.id.dialog_right_tv).performClick();
        // Only one of the two stored records is left in the database.
        assertEquals(1, MediaDBManager.getRecords("13800000000").size());
        assertTrue(texts(record), texts(record).contains(kept));
    }

    @Test
    public void recordedAudioIsUploadedAndPublished() throws Exception {
        Activity record = recorder();
        assertEquals(LoadingVoiceActivity.class, record.getClass());
        View state = ((ListView) record.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.article_record_state_iv);
        state.performClick();
        // Seven seconds of settled time pass between starting and stopping the recording.
        settle(7000);
        state.performClick();
        // the microphone is a device: the run hands the recording its file
        Field meter = LoadingVoiceActivity.class.getDeclaredField("soundMeter");
        meter.setAccessible(true);
        // The recorder's output path is read by reflection and an image file is copied over it, so
        // the upload has bytes to send.
        File voice = new File(((MediaRecorderManager) meter.get(record)).getPath());
        Files.copy(new File("stubs/data/doc.png").toPath(), voice.toPath(), StandardCopyOption.REPLACE_EXISTING);

        ((ListView) record.findViewById(R.id.lv)).getChildAt(0).findViewById(R.id.article_record_save_tv).performClick();
        Dialog title = ShadowDialog.getLatestDialog();
        ((CompileView) title.findViewById(R.id.input_et)).setText("饮食指导");
        title.findViewById(R.id.input_confirm_tv).performClick();
        settle(500);
        Activity publish = tapText(record, "发布");
        assertSent("smarthos.system.file.upload", "module", "KNOWLEDGE_VOICE");
        assertEquals(KnowUpdateActivity.class, publish.getClass());
        TextView tag = publish.findViewById(R.id.select_tag_tv);
        // A new item has no tag yet, so the field must show the prompt, read as its hint when the
        // text is empty or as its text otherwise.
        assertEquals("请选择标签", tag.length() == 0 ? String.valueOf(tag.getHint()) : tag.getText().toString());

        Activity tags = tap(publish, R.id.select_tag_tv);
        tapText(tags, "慢病");
        tapOnly(tags, R.id.confirm_tv);
        tapOnly(publish, R.id.confirm_tv);
        assertSent("smarthos.sns.knowledge.insert", "knowTitle", "饮食指导");
        // 慢病 is sent as module m1, and the title typed in the save dialog is the one published.
        assertSent("smarthos.sns.knowledge.insert", "moduleId", "m1");
        // the new clip's details: its title, and the recorded file to play
        ShadowDialog.getLatestDialog().findViewById(basemodule.R.id.dialog_right_tv).performClick();
        Activity detail = opened();
        assertTrue(texts(detail), texts(detail).contains("饮食指导"));
        Field know = KnowDetailActivity.class.getDeclaredField("know");
        know.setAccessible(true);
        try (InputStream in = new URL(((DocKnowDateRes) know.get(detail)).knowUrl).openStream()) {
            // The file served at the details' URL must match, byte for byte, what was copied into
            // the recording path.
            assertArrayEquals(Files.readAllBytes(voice.toPath()), in.readAllBytes());
        }
        // 我的音频 opened again lists it
        Activity knows = tap(tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl), R.id.doc_know_tv);
        // The list, opened again from the main page, includes the published item.
        assertTrue(texts(knows), texts(knows).contains("饮食指导"));
    }
}
