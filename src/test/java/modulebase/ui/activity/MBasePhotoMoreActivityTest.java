/*
 * Drives MBasePhotoMoreActivity through a small subclass, from the add cell's popup through the
 * image-select library and back to uploads. choose() opens the popup and returns the library
 * request. camera() acts as the camera app and hands the library's result to the screen. Album
 * serves MediaStore rows for album picks. Each picture raises the loading count until its upload
 * is answered, then adds a url and an id. A failed upload marks its cell, and tapping the cell
 * retries. The last test drives ImageSelectManager directly, for square cropping and for deleting
 * from a preview.
 */
package modulebase.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;
import com.app.ui.activity.ImageDeleteActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.ImageSelectActivity;
import com.app.ui.view.ActionBar;
import com.fasterxml.jackson.databind.JsonNode;
import com.ralritia.nursetodoor.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import basemodule.R;
import modulebase.net.manager.loading.UploadingManager;
import modulebase.utile.photo.ImageSelectManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen with pictures takes them from the camera or the album, previews and deletes them,
 * and uploads each to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MBasePhotoMoreActivityTest extends AppTestBase {
    /**
     * Service name of the picture upload; its last request is read to check what was sent.
     */
    private static final String UPLOAD = "smarthos.system.file.upload";
    /**
     * Answer for a successful upload. open() sets it for every test, and the failure test restores
     * it before retrying. Its {server} address comes back to the screen as server.url() +
     * "upload/a1.jpg".
     */
    private static final String UPLOADED = "{\"code\":0,\"obj\":{\"id\":\"atta-1\",\"attaFileUrl\":\"{server}/upload/a1.jpg\"}}";

    /**
     * A module's picture screen: its own layout without a picture area, pictures for a record.
     */
    public static class PhotoScreen extends MBasePhotoMoreActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The base onCreate runs first; the bare layout set after it has no picture area of
            // its own.
            super.onCreate(savedInstanceState);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            setContentView(content);
            // Sets up the picture views on the layout just set, and the tests find the add cell,
            // mbase_photo_add_iv, there.
            initPhotoView();
        }

        @Override
        protected void uploadingRestRes(UploadingManager manager) {
            // Marks uploads for a record; the first test expects module MEDICAL_RECORD in the
            // request.
            manager.setDataRecord();
        }
    }

    /**
     * The phone's album: MediaStore's images, rows of (path, folder).
     */
    public static class Album extends ContentProvider {
        /**
         * Static so that each test can set its rows before registering the provider; a row is
         * {file path, folder name}.
         */
        static List<String[]> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * The selection and the order are ignored, and the values are placed by position, not by
         * the names in projection. The eight values per row are: path, file name, 1000 - i, the
         * index as text, folder, "image/jpeg", "100", folder. The third value drops by one per
         * row: rows 0, 1 and 2 get 1000, 999 and 998.
         */
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                String path = rows.get(i)[0];
                c.addRow(new Object[]{path, new File(path).getName(), 1000 - i, "" + i, rows.get(i)[1], "image/jpeg", "100", rows.get(i)[1]});
            }
            return c;
        }

        /**
         * The album can only be read; the other provider calls return nothing and change nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private Application app;
    private PhotoScreen screen;

    @Before
    public void open() throws Exception {
        // FileProvider keeps the folders of the first test's phone; each test has a new one.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cached folder roots are cleared so that each test's new application builds its own.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // Every test starts with uploads answered successfully.
        server.answer(UPLOAD, UPLOADED);
        // setup() runs the screen up to resumed, so its add cell can be tapped at once.
        screen = Robolectric.buildActivity(PhotoScreen.class).setup().get();
    }

    /**
     * Writes a solid-colour JPEG of the given size and creates its folders first. The later checks
     * read back the size written: 40 wide for the shot, 60x20 for the wide picture.
     */
    private static File jpeg(File f, int w, int h) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private ViewGroup firstRow() {
        // The add cell's parent is the first row of the grid, so its child count is the pictures
        // in that row plus the add cell.
        return (ViewGroup) screen.findViewById(R.id.mbase_photo_add_iv).getParent();
    }

    /**
     * Taps the add cell and the popup's option; the picture library opened for the answer.
     */
    private IntentForResult choose(int optionId) {
        screen.findViewById(R.id.mbase_photo_add_iv).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(optionId).performClick();
        // Picking an option closes the popup before the library opens.
        assertFalse(pop.isShowing());
        IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        return select;
    }

    /**
     * The camera app: asked for a picture, writes it where it was told, or is cancelled.
     */
    private void camera(IntentForResult select, boolean take) throws Exception {
        // Built from the intent the screen sent, so the library sees the options the screen chose.
        ImageSelectActivity sel = Robolectric.buildActivity(ImageSelectActivity.class, select.intent).setup().get();
        Intent cam = shadowOf(sel).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        if (take) {
            // The library asks the camera for a content Uri; writing through the resolver puts the
            // picture where the library expects it.
            Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", out.getScheme());
            File shot = jpeg(new File(app.getCacheDir(), "shot.jpg"), 40, 30);
            try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                os.write(java.nio.file.Files.readAllBytes(shot.toPath()));
            }
        }
        // A cancelled shot returns RESULT_CANCELED to the library, which still finishes.
        shadowOf(sel).receiveResult(cam, take ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        assertTrue(sel.isFinishing());
        // Hands the library's own result to the screen as the answer to its request.
        shadowOf(screen).receiveResult(select.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
    }

    @Test
    public void cameraPictureIsUploadedShownPreviewedAndDeleted() throws Exception {
        camera(choose(R.id.photo_camera_tv), true);
        // The upload starts as soon as the result arrives: the count is 1 before the answer.
        assertEquals(1, screen.getLoadingCount());
        settle(1500);

        assertEquals(0, screen.getLoadingCount());
        // The {server} in attaFileUrl comes back as server.url().
        assertEquals(Collections.singletonList(server.url() + "upload/a1.jpg"), screen.getUrls());
        assertEquals(Collections.singletonList("atta-1"), screen.getIds());
        JsonNode req = server.lastRequest(UPLOAD);
        assertEquals("MEDICAL_RECORD", req.path("module").asText());
        assertEquals("IMAGE", req.path("fileType").asText());
        // the server keeps the file and serves it back at the address the kept request holds
        byte[] sent = new URL(req.path("fileData").asText()).openStream().readAllBytes();
        assertEquals(req.path("fileSize").asInt(), sent.length);
        assertEquals(40, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());

        // the grid: the picture, then the add cell
        ViewGroup row = firstRow();
        // One picture, then the add cell.
        assertEquals(2, row.getChildCount());
        ViewGroup cell = (ViewGroup) row.getChildAt(0);
        cell.performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDeleteActivity.class.getName(), preview.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(ImageDeleteActivity.class, preview).setup().get();
        ActionBar bar = shown.findViewById(com.app.imageselect.R.id.image_action_bar);
        // Tapping an uploaded picture opens ImageDeleteActivity, whose option text is empty.
        assertEquals("", bar.getOptionView().getText().toString());

        // The cell's last child removes the picture: no urls are left, and the row holds only the
        // add cell.
        cell.getChildAt(cell.getChildCount() - 1).performClick();
        assertEquals(0, screen.getUrls().size());
        assertEquals(1, firstRow().getChildCount());
    }

    @Test
    public void albumPicturesArePickedThroughFoldersAndPreviewAndAllUploaded() throws Exception {
        File a = jpeg(new File(app.getCacheDir(), "alb/a.jpg"), 20, 20);
        File b = jpeg(new File(app.getCacheDir(), "alb/b.jpg"), 30, 20);
        // The third path is never written, so the library leaves it out.
        Album.rows = Arrays.asList(new String[]{a.getPath(), "Camera"}, new String[]{b.getPath(), "WeiXin"},
                new String[]{app.getCacheDir() + "/gone.jpg", "Camera"});
        // "media" is the MediaStore authority, so the library's album query reaches Album.
        Robolectric.setupContentProvider(Album.class, "media");
        IntentForResult select = choose(R.id.photo_album_tv);
        ImageSelectActivity sel = Robolectric.buildActivity(ImageSelectActivity.class, select.intent).setup().get();
        settle(300);

        // a missing file is left out; the folders are all pictures, then each folder
        GridView grid = sel.findViewById(com.app.imageselect.R.id.image_grid_gv);
        ListView folders = sel.findViewById(com.app.imageselect.R.id.image_folder_lv);
        // Three grid items for the two files that exist; the pictures are ticked at positions 1
        // and 2 below. The folders are all pictures, Camera and WeiXin.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, folders.getAdapter().getCount());
        // Position 2 is WeiXin, whose one picture still makes two grid items.
        folders.performItemClick(null, 2, 2);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("WeiXin", ((TextView) sel.findViewById(com.app.imageselect.R.id.image_folder_tv)).getText().toString());
        // Back to all pictures, so that positions 1 and 2 are a.jpg and b.jpg again.
        folders.performItemClick(null, 0, 0);

        grid.getAdapter().getView(1, null, grid).findViewById(com.app.imageselect.R.id.item_image_select_iv).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(com.app.imageselect.R.id.item_image_select_iv).performClick();
        TextView previewTv = sel.findViewById(com.app.imageselect.R.id.image_preview_tv);
        // Two ticked pictures give 预览(2).
        assertEquals("预览(2)", previewTv.getText().toString());

        // the preview unticks the first; back keeps one, ticking it again in the grid makes two
        previewTv.performClick();
        Intent pv = shadowOf(sel).getNextStartedActivityForResult().intent;
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, pv).setup().get();
        preview.findViewById(com.app.imageselect.R.id.image_check_tv).performClick();
        preview.finish();
        // Unticking in the preview holds even though the preview returns RESULT_CANCELED: 2
        // becomes 1.
        shadowOf(sel).receiveResult(pv, Activity.RESULT_CANCELED, null);
        assertEquals("预览(1)", previewTv.getText().toString());
        // Ticking position 1 again makes two chosen.
        grid.getAdapter().getView(1, null, grid).findViewById(com.app.imageselect.R.id.item_image_select_iv).performClick();

        ((ActionBar) sel.findViewById(com.app.imageselect.R.id.image_action_bar)).getOptionView().performClick();
        assertTrue(sel.isFinishing());
        shadowOf(screen).receiveResult(select.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        // Both pictures upload at once, so the count is 2 until both are answered.
        assertEquals(2, screen.getLoadingCount());
        settle(1500);
        assertEquals(0, screen.getLoadingCount());
        assertEquals(2, screen.getIds().size());
    }

    @Test
    public void failedUploadCanBeRetriedAndCancelledCameraAddsNothing() throws Exception {
        // A cancelled camera adds no cell and starts no upload.
        camera(choose(R.id.photo_camera_tv), false);
        assertEquals(0, screen.getLoadingCount());
        assertEquals(1, firstRow().getChildCount());

        server.answer(UPLOAD, "{\"code\":1,\"msg\":\"存储已满\"}");
        camera(choose(R.id.photo_camera_tv), true);
        settle(1500);
        assertEquals(0, screen.getLoadingCount());
        assertEquals(0, screen.getUrls().size());
        assertEquals("图片上传失败，点击图片重试", ShadowToast.getTextOfLatestToast());
        ViewGroup cell = (ViewGroup) firstRow().getChildAt(0);
        // The failed cell's second child carries the retry text, and the toast tells the user to
        // tap the picture.
        assertEquals("上传失败\n点击重试", ((TextView) cell.getChildAt(1)).getText().toString());

        server.answer(UPLOAD, UPLOADED);
        // Clears earlier starts so the check below sees only what the retry tap started.
        shadowOf(screen).clearNextStartedActivities();
        cell.performClick();
        // Tapping a failed cell uploads again rather than previewing.
        assertEquals(1, screen.getLoadingCount());
        settle(1500);
        assertEquals(Collections.singletonList("atta-1"), screen.getIds());
        // a retry opens no preview
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void managerCropsAndPreviewDeletes() throws Exception {
        File wide = jpeg(new File(app.getCacheDir(), "alb/wide.jpg"), 60, 20);
        Album.rows = Collections.singletonList(new String[]{wide.getPath(), "Camera"});
        Robolectric.setupContentProvider(Album.class, "media");
        ImageSelectManager manager = new ImageSelectManager(screen);

        // one album picture, cropped to a square
        manager.getSingleCropConfig();
        IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        ImageSelectActivity sel = Robolectric.buildActivity(ImageSelectActivity.class, select.intent).setup().get();
        settle(300);
        GridView grid = sel.findViewById(com.app.imageselect.R.id.image_grid_gv);
        // Position 1 is the one picture, and a single tap ends the pick with a result.
        grid.performItemClick(null, 1, 1);
        List<ImageEntity> crop = manager.onActivityResult(select.requestCode, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        Bitmap square = BitmapFactory.decodeFile(crop.get(0).imagePath);
        // The 60x20 picture is cropped to the square of its shorter side, 20x20.
        assertArrayEquals(new int[]{20, 20}, new int[]{square.getWidth(), square.getHeight()});
        // A cancelled result and an unknown request code, 99, both give null.
        assertNull(manager.onActivityResult(select.requestCode, Activity.RESULT_CANCELED, null));
        assertNull(manager.onActivityResult(99, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent()));

        // preview from the second of three and delete it: the rest come back
        manager.previewImageDelect(Arrays.asList("/p/1.jpg", "/p/2.jpg", "/p/3.jpg"), 1);
        IntentForResult del = shadowOf(screen).getNextStartedActivityForResult();
        Activity deleting = Robolectric.buildActivity(ImageDeleteActivity.class, del.intent).setup().get();
        ActionBar bar = deleting.findViewById(com.app.imageselect.R.id.image_action_bar);
        TextView title = (TextView) bar.getChildAt(1);
        // Index 1 of 3 is shown 1-based as 2/3.
        assertEquals("2/3", title.getText().toString());
        bar.getOptionView().performClick();
        // After the second is deleted, the third takes its place: 2/2.
        assertEquals("2/2", title.getText().toString());
        deleting.finish();
        List<ImageEntity> left = manager.onActivityResult(del.requestCode, shadowOf(deleting).getResultCode(), shadowOf(deleting).getResultIntent());
        // The remaining paths, 1 and 3, come back in their original order.
        assertEquals(2, left.size());
        assertEquals("/p/1.jpg", left.get(0).imagePath);
        assertEquals("/p/3.jpg", left.get(1).imagePath);
    }
}
