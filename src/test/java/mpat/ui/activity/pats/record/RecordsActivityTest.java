/*
 * Drives a patient's health record, reached from PatDetailsActivity for follow f1. openRecords
 * logs a doctor in, opens the details, taps 健康档案 and returns the loaded records screen. Each test
 * calls it again after its changes to see them read back from the server. The tests cover the
 * family history sent with smarthos.pat.record.history.modify, records added and then edited under
 * their id, and a record saved with two photos that come back in its row's picture list.
 */
package mpat.ui.activity.pats.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.config.entity.ImageEntity;
import com.list.library.adapter.recycler.BaseRecyclerDataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.view.edit.MaxEditextLayout;
import maccount.ScreenTestBase;
import mpat.R;
import mpat.ui.activity.pats.details.PatDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A patient's health record shows the history and the records; a changed history is sent;
 * records added and edited are listed as typed, a record with a photo with it, and all are read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RecordsActivityTest extends ScreenTestBase {

    /** The doctor opens a patient's records from the patient's details. */
    private Activity openRecords() throws Exception {
        loggedInDoctor();
        // The extras passed are arg0 2 and arg1 f1. The record list is then asked for p1, the
        // patient of that follow.
        Activity details = Robolectric.buildActivity(PatDetailsActivity.class,
                new Intent().putExtra("arg0", "2").putExtra("arg1", "f1")).setup().get();
        settle(800);
        tap(details, "健康档案");
        Activity records = startNext();
        settle(1200);
        return records;
    }

    @Test
    public void showsRecordsAndSendsHistory() throws Exception {
        Activity records = openRecords();
        assertEquals("p1", server.lastRequest("smarthos.pat.record.list").get("patId").asText());
        assertTrue(texts(records).toString(), texts(records).contains("父亲高血压"));
        assertTrue(texts(records).toString(), texts(records).contains("血压150/95, 调整用药"));

        tap(records, "家族史");
        Activity history = startNext();
        ((MaxEditextLayout) history.findViewById(R.id.max_editext_layout)).setText("母亲糖尿病");
        tap(history, "保存");
        settle(800);
        assertEquals("母亲糖尿病", server.lastRequest("smarthos.pat.record.history.modify").get("familyHistory").asText());
        // The records screen shows the new history as soon as the save returns, and a second
        // openRecords shows it read back.
        assertTrue(texts(records).toString(), texts(records).contains("母亲糖尿病"));
        assertTrue(texts(openRecords()).contains("母亲糖尿病"));
    }

    @Test
    public void addedAndEditedRecordsAreListedAsTyped() throws Exception {
        Activity records = openRecords();
        tap(records, "添加病历");
        // The new text must show in the list right after the save, without reopening the records.
        save(startNext(), "头晕三天");
        assertTrue(texts(records).toString(), texts(records).contains("头晕三天"));

        tap(records, "头晕三天");
        save(startNext(), "头晕三天，血压160/100");
        // Tapping a listed record opens it for editing, so saving sends a modify with its id n1
        // instead of an add.
        assertEquals("n1", server.lastRequest("smarthos.pat.record.modify").get("id").asText());
        assertTrue(texts(records).toString(), texts(records).contains("头晕三天，血压160/100"));
        tap(records, "头晕三天，血压160/100");
        Activity edited = startNext();
        // The editor, opened again, holds the text as last saved.
        assertEquals("头晕三天，血压160/100", ((EditText) edited.findViewById(R.id.record_context_et)).getText().toString());
        // opened again, the records are read back as saved
        records = openRecords();
        assertTrue(texts(records).toString(), texts(records).containsAll(Arrays.asList("头晕三天，血压160/100", "血压150/95, 调整用药")));
    }

    @Test
    public void recordWithAPhotoIsSavedAndReadBackWithIt() throws Exception {
        tap(openRecords(), "添加病历");
        Activity record = startNext();
        ImageEntity photo = new ImageEntity();
        photo.imagePath = "stubs/data/doc.png";
        ImageEntity second = new ImageEntity();
        second.imagePath = "stubs/data/face.png";
        // getImage is reached by reflection to hand the screen two chosen images without going
        // through a picker.
        Method getImage = MBasePhotoMoreActivity.class.getDeclaredMethod("getImage", List.class);
        getImage.setAccessible(true);
        getImage.invoke(record, Arrays.asList(photo, second));
        settle(800);
        save(record, "皮疹");
        // 添加成功 is the toast of a successful add.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Activity records = openRecords();
        // The row is the parent of the 皮疹 text, and its rv list holds the photos.
        View row = (View) find(records.getWindow().getDecorView(), "皮疹").getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rv).getVisibility());
        // each photo is read back as its own file
        Field shown = BaseRecyclerDataAdapter.class.getDeclaredField("list");
        shown.setAccessible(true);
        // The adapter's list field holds the items it shows. It is read by reflection to check
        // each photo's file url in order.
        List<AttaRes> photos = (List<AttaRes>) shown.get(((RecyclerView) row.findViewById(R.id.rv)).getAdapter());
        assertTrue(photos.get(0).attaFileUrl.endsWith("doc.png") && photos.get(1).attaFileUrl.endsWith("face.png"));
    }

    /**
     * Types the text into the record box, taps 保存 and waits; both adding and editing use it.
     */
    private static void save(Activity record, String text) throws InterruptedException {
        ((EditText) record.findViewById(R.id.record_context_et)).setText(text);
        tap(record, "保存");
        settle(800);
    }
}
