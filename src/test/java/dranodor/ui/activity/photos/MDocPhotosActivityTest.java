package dranodor.ui.activity.photos;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.app.config.entity.ImageEntity;
import com.ralritia.nursetodoor.AppStart;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album from the card's edit screen, its add slot opening the picker, and a picked photo
 * uploaded into the album.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocPhotosActivityTest extends DoctorTestBase {

    @Test
    public void pickedPhotoIsUploadedIntoTheAlbum() throws Exception {
        Activity edit = tap(tap(main(), maccount.R.id.user_card_rl), R.id.mdoc_card_compile_rl);
        Activity album = tap(edit, R.id.mdoc_photo_all_tv);
        assertEquals(MDocPhotosActivity.class, album.getClass());
        // each of a row's four slots has its room: the photo beside the add slot too
        View add = album.findViewById(R.id.mdoc_photo_1_rl);
        View photo = album.findViewById(R.id.mdoc_photo_2_rl);
        assertTrue(photo.getWidth() > 0 && photo.getWidth() == add.getWidth());
        // the phone's gallery, empty; the picker may read it
        Robolectric.setupContentProvider(AppStart.Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Activity picker = tap(album, R.id.photo_1_iv);
        assertEquals(MDocPhotoOptionActivity.class, picker.getClass());

        // the camera's picture comes back from the picture selection, shows beside the camera's
        // cell, and is ticked
        ImageEntity taken = new ImageEntity();
        taken.imagePathSource = new File("stubs/data/doc.png").getAbsolutePath();
        ArrayList<ImageEntity> result = new ArrayList<>();
        result.add(taken);
        ReflectionHelpers.callInstanceMethod(picker, "onActivityResult", ClassParameter.from(int.class, 200),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().putExtra("result", result)));
        settle(500);
        ((ViewGroup) picker.findViewById(R.id.rc)).getChildAt(1).findViewById(R.id.photo_option_iv).performClick();
        tapOnly(picker, R.id.mdoc_photo_option_tv);
        Activity update = opened();
        tapOnly(update, R.id.mdoc_photo_confirm_tv);
        waitFor(update::isFinishing);

        assertSent("smarthos.system.file.upload", "module", "ARTICLE_PIC");
        JsonNode added = server.lastRequest("smarthos.user.doc.album.add").path("albumList");
        assertEquals(1, added.size());
        assertTrue(added.get(0).path("url").asText().endsWith("doc.png"));
        assertTrue(update.isFinishing());
        // the album shows the photo where the server keeps it
        Field datas = MDocPhotosActivity.class.getDeclaredField("datas");
        datas.setAccessible(true);
        assertTrue(((List<MDocPhotosRes>) datas.get(album)).get(1).url.startsWith(server.url() + "qiniu/"));
    }
}
