package dranodor.ui.activity.photos;

import android.app.Activity;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import modulebase.utile.other.ActivityUtile;

import dranodor.DoctorTestBase;
import dranodor.R;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.bean.PhotoOptionBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J4: the album from the card's edit screen, its add slot opening the picker, and a picked photo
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
        Activity picker = tap(album, R.id.photo_1_iv);
        assertEquals(MDocPhotoOptionActivity.class, picker.getClass());

        // the gallery is a device: the run hands the picker's answer a file, as the picker does
        MDocPhotosRes picked = new MDocPhotosRes();
        picked.photoPath = new File("stubs/data/doc.png").getAbsolutePath();
        PhotoOptionBean bean = new PhotoOptionBean();
        bean.photos = new ArrayList<>();
        bean.photos.add(picked);
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, bean, "1");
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
