/*
 * Runs one picture request from start to result. For the album it loads MediaStore images on a
 * background thread, groups them into folders and shows one folder in a grid whose first cell may
 * be a camera cell. Taps finish at once in single mode, or otherwise open ImagePreviewActivity
 * through its static fields. A camera-only request just launches the camera. Every successful path
 * ends in onComplete, which crops when asked and sets the result; failures go through onFailed.
 * cameraFile is saved across recreation so the photo can still be found when the camera returns.
 */
package com.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.model.ImageFolder;
import com.app.ui.preview.FolderAdapter;
import com.app.ui.preview.ImageGridAdapter;
import com.app.ui.preview.SelectedPagerAdapter;
import com.app.ui.view.ActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses pictures as ConfigBuild.getBuild() asks: from the album (one or up to maxCount, with a
 * camera cell, folders and a preview) or straight from the camera, cropped to a square when
 * asked. Answers RESULT_OK with the ArrayList&lt;ImageEntity&gt; under "result".
 */
public class ImageSelectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The key of the result list; ImageDeleteActivity answers under it too.
     */
    public static final String RESULT_KEY = "result";
    //拍照或读取失败
    public static final int RESULT_FAILED = 203;

    /**
     * Request codes for activity results and permission prompts, told apart in onActivityResult
     * and onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PREVIEW = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 11;
    private static final int REQUEST_PERMISSION_READ = 12;

    /**
     * Columns read for each image. queryImages looks them up by their position in this array, so
     * the order must match the fields it assigns.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID
    };

    private ConfigBuild config;
    private ActionBar actionBar;
    private GridView gridView;
    private ListView folderLv;
    private TextView folderTv;
    private TextView previewTv;
    private TextView emptyTv;
    private ImageGridAdapter gridAdapter;
    private FolderAdapter folderAdapter;
    /**
     * Once loaded, entry 0 is the all-pictures folder and the rest follow in first-seen order;
     * showFolder and FolderClick index into it.
     */
    private List<ImageFolder> folders = new ArrayList<>();
    //当前显示的图片（不含拍照格）
    private List<ImageEntity> shownImages = new ArrayList<>();
    /**
     * Where the camera is told to write. It must outlive a recreation while the camera is open, so
     * it is saved in onSaveInstanceState.
     */
    private File cameraFile;
    /**
     * Main-thread handler that brings the loaded album back from the loader thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ConfigBuild.getBuild();
        // Restores the photo's target when the system recreated the activity while the camera app
        // was open.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("cameraFile");
            if (!TextUtils.isEmpty(path)) {
                cameraFile = new File(path);
            }
        }
        // Camera-only requests have no layout and no views. The camera starts only on first
        // creation, so a recreation that is waiting for the photo does not open it again.
        if (config.type == ConfigBuild.TYPE_CAMERA) {
            if (savedInstanceState == null) {
                onCamera();
            }
            return;
        }
        setContentView(R.layout.image_select_activity);
        actionBar = (ActionBar) findViewById(R.id.image_action_bar);
        gridView = (GridView) findViewById(R.id.image_grid_gv);
        folderLv = (ListView) findViewById(R.id.image_folder_lv);
        folderTv = (TextView) findViewById(R.id.image_folder_tv);
        previewTv = (TextView) findViewById(R.id.image_preview_tv);
        emptyTv = (TextView) findViewById(R.id.image_empty_tv);
        actionBar.setTitle(getString(R.string.image_select_all));
        actionBar.setOnBackClickListener(this);
        actionBar.setOnOptionClickListener(this);
        folderTv.setOnClickListener(this);
        previewTv.setOnClickListener(this);

        // The grid adapter gets the limit, single mode and whether a camera cell is shown.
        gridAdapter = new ImageGridAdapter(this, config.maxCount, config.singleMode, config.showCamera);
        gridAdapter.updateItemSize(this);
        gridAdapter.setPreviewView(previewTv);
        gridAdapter.bindActionBar(actionBar, getString(R.string.image_select_finish));
        // Until loadImages finishes, the grid holds only the camera cell, if any.
        gridAdapter.setImages(withCamera(shownImages));
        if (!config.singleMode) {
            // Multiple mode starts with the request's already chosen pictures selected, passed as
            // a new list.
            gridAdapter.setSelectedEntities(new ArrayList<>(config.images));
        } else {
            // Single mode completes on a tap, so there is neither a finish action nor a preview
            // button.
            actionBar.setOptionText("");
            previewTv.setVisibility(View.GONE);
        }
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridClick());

        folderAdapter = new FolderAdapter();
        folderLv.setAdapter(folderAdapter);
        folderLv.setOnItemClickListener(new FolderClick());

        // The album is loaded now or after the permission prompt is answered.
        if (hasPermission(readPermission())) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, REQUEST_PERMISSION_READ);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the key that onCreate reads back.
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    private String readPermission() {
        // Android 13 and later read pictures under READ_MEDIA_IMAGES, older versions under
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a new list with a blank placeholder first when the camera cell is shown, so grid
     * position p is shownImages index p - 1; the given list is left as it is.
     */
    private List<ImageEntity> withCamera(List<ImageEntity> images) {
        List<ImageEntity> list = new ArrayList<>();
        if (config.showCamera) {
            //拍照格占第0位
            list.add(new ImageEntity());
        }
        list.addAll(images);
        return list;
    }

    /**
     * Reads the album off the main thread, newest first, and groups it by folder.
     */
    private void loadImages() {
        // The query runs on a plain thread, and the result is posted to the main thread, where the
        // views may be touched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageEntity> all = queryImages();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onImagesLoaded(all);
                    }
                });
            }
        }).start();
    }

    private List<ImageEntity> queryImages() {
        List<ImageEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor gives an empty album.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                ImageEntity entity = new ImageEntity();
                // Every column is looked up by name; if one is missing, the RuntimeException ends
                // the loop in the catch, and the rows read so far are kept.
                entity.imagePathSource = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                entity.imagePath = entity.imagePathSource;
                entity.imageName = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                entity.iamgeTime = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                entity.imageId = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                entity.imageFileName = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                entity.iamgeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[5]));
                entity.imageSize = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[6]));
                entity.imageFileId = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[7]));
                // Rows whose path is empty or whose file no longer exists are skipped, so every
                // entry can be loaded by its path.
                if (TextUtils.isEmpty(entity.imagePathSource) || !new File(entity.imagePathSource).exists()) {
                    continue;
                }
                list.add(entity);
            }
        } catch (RuntimeException e) {
            //没有读取权限或没有相册
        } finally {
            // Closed in every case, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void onImagesLoaded(List<ImageEntity> all) {
        // The load can end after the user has left; the views are then not updated.
        if (isFinishing()) {
            return;
        }
        folders = new ArrayList<>();
        ImageFolder allFolder = new ImageFolder();
        allFolder.name = getString(R.string.image_select_all);
        folders.add(allFolder);
        Map<String, ImageFolder> map = new LinkedHashMap<>();
        for (ImageEntity entity : all) {
            allFolder.addImage(entity);
            // Folders are keyed by bucket id, else by bucket name, else by the empty string, so
            // pictures lacking both share one folder.
            String key = TextUtils.isEmpty(entity.imageFileId) ? entity.imageFileName : entity.imageFileId;
            if (key == null) {
                key = "";
            }
            ImageFolder folder = map.get(key);
            if (folder == null) {
                folder = new ImageFolder();
                folder.id = key;
                // The folder shows the bucket name, or its key when the name is empty.
                folder.name = TextUtils.isEmpty(entity.imageFileName) ? key : entity.imageFileName;
                map.put(key, folder);
            }
            folder.addImage(entity);
        }
        // The LinkedHashMap keeps folders in the order their newest picture appears, as the list
        // is sorted newest first.
        folders.addAll(map.values());
        folderAdapter.setFolders(folders);
        // The all-pictures folder is shown first.
        showFolder(0);
    }

    private void showFolder(int index) {
        ImageFolder folder = folders.get(index);
        // The folder's own list; GridClick indexes into it, so it must match what the grid shows.
        shownImages = folder.images;
        folderAdapter.setSelectedPosition(index);
        folderAdapter.notifyDataSetChanged();
        folderTv.setText(folder.name);
        actionBar.setTitle(folder.name);
        gridAdapter.setImages(withCamera(shownImages));
        emptyTv.setVisibility(shownImages.size() == 0 ? View.VISIBLE : View.GONE);
        // Choosing a folder also closes the folder list.
        folderLv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The finish action completes with the grid's current selection, even when it is empty.
        if (v == actionBar.getOptionView()) {
            onComplete(gridAdapter.getSelectedEntities());
            return;
        }
        int id = v.getId();
        if (id == R.id.image_folder_tv) {
            folderLv.setVisibility(folderLv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.image_preview_tv) {
            // The same new list is passed as both the pages and the selection, in UPDATE_MODE;
            // with nothing selected there is nothing to preview.
            ArrayList<ImageEntity> selected = new ArrayList<>(gridAdapter.getSelectedEntities());
            if (selected.size() == 0) {
                return;
            }
            startPreview(SelectedPagerAdapter.UPDATE_MODE, selected, selected, 0);
        } else {
            onBackPressed();
        }
    }

    /**
     * The lists go through ImagePreviewActivity's static fields, which must be set before the
     * start; the extras carry only mode, start page and limit.
     */
    private void startPreview(int mode, List<ImageEntity> images, ArrayList<ImageEntity> selected, int index) {
        ImagePreviewActivity.images = images;
        ImagePreviewActivity.selectedEntities = selected;
        Intent it = new Intent(this, ImagePreviewActivity.class);
        it.putExtra("mode", mode);
        it.putExtra("index", index);
        it.putExtra("maxCount", config.maxCount);
        startActivityForResult(it, REQUEST_PREVIEW);
    }

    class GridClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With a camera cell, position 0 is the camera.
            if (config.showCamera && position == 0) {
                onCamera();
                return;
            }
            // Removes the camera cell's offset, e.g. position 3 with the camera cell is
            // shownImages index 2.
            int index = config.showCamera ? position - 1 : position;
            ImageEntity entity = shownImages.get(index);
            // Single mode completes at once with the tapped picture alone.
            if (config.singleMode) {
                ArrayList<ImageEntity> list = new ArrayList<>();
                list.add(entity);
                onComplete(list);
                return;
            }
            // Multiple mode opens the preview on the tapped picture within the whole folder, with
            // a copy of the current selection.
            ArrayList<ImageEntity> selected = new ArrayList<>(gridAdapter.getSelectedEntities());
            startPreview(SelectedPagerAdapter.DEFAULT_MODE, shownImages, selected, index);
        }
    }

    class FolderClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            showFolder(position);
        }
    }

    //==============================拍照

    private void onCamera() {
        // Without camera permission the prompt comes first; onRequestPermissionsResult calls
        // onCamera again once it is granted.
        if (!hasPermission(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        // The app's external pictures directory, or a folder in internal storage when that is
        // unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // Named by the current time in milliseconds.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        try {
            // FileProvider with the package name as authority; if getUriForFile throws, a plain
            // file URI is used instead.
            uri = FileProvider.getUriForFile(this, getPackageName(), cameraFile);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(cameraFile);
        }
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to, and read, the URI.
        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With no app for ACTION_IMAGE_CAPTURE the start throws; the request then fails in either
        // mode.
        try {
            startActivityForResult(it, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            //没有相机应用，或不允许打开
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            onFailed();
        }
    }

    private void onCameraResult(int resultCode) {
        // A cancelled capture, a lost cameraFile or an empty file counts as no photo; camera-only
        // requests then fail, album requests stay on the grid.
        if (resultCode != RESULT_OK || cameraFile == null || !cameraFile.exists() || cameraFile.length() == 0) {
            if (config.type == ConfigBuild.TYPE_CAMERA) {
                onFailed();
            }
            return;
        }
        // Adds the new file to the media store so it appears in the album; the result does not
        // wait for the scan.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{cameraFile.getPath()}, null, null);
        ImageEntity entity = new ImageEntity(cameraFile.getPath());
        entity.imageName = cameraFile.getName();
        entity.iamgeType = "image/jpeg";
        entity.imageSize = String.valueOf(cameraFile.length());
        // In seconds, like the DATE_ADDED values read from MediaStore.
        entity.iamgeTime = cameraFile.lastModified() / 1000;
        ArrayList<ImageEntity> list = new ArrayList<>();
        // In multiple album mode the photo is added after the current selection and everything
        // completes together. With the selection already full, e.g. 9 of 9, the max error is
        // shown, the photo is not returned and nothing completes.
        if (config.type == ConfigBuild.TYPE_ALBUM && !config.singleMode) {
            //多选时拍的照片加在已选的后面
            list.addAll(gridAdapter.getSelectedEntities());
            if (list.size() >= config.maxCount) {
                Toast.makeText(this, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The photo is marked as selected.
        entity.isOption = true;
        list.add(entity);
        onComplete(list);
    }

    //==============================返回

    private void onComplete(ArrayList<ImageEntity> list) {
        // The result keeps the order of the input.
        ArrayList<ImageEntity> result = new ArrayList<>();
        for (ImageEntity entity : list) {
            // With cropping, each picture is replaced by a new cropped file, and one failure fails
            // the whole request with nothing returned.
            if (config.isCrop) {
                ImageEntity crop = cropSquare(entity);
                if (crop == null) {
                    Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                    onFailed();
                    return;
                }
                result.add(crop);
            } else {
                // Without cropping the entity itself is returned, with imagePath filled from
                // imagePathSource when empty.
                if (TextUtils.isEmpty(entity.imagePath)) {
                    entity.imagePath = entity.imagePathSource;
                }
                result.add(entity);
            }
        }
        Intent it = new Intent();
        it.putExtra(RESULT_KEY, result);
        setResult(RESULT_OK, it);
        finish();
    }

    private void onFailed() {
        // Set without data, so the caller gets no list.
        setResult(RESULT_FAILED);
        finish();
    }

    /**
     * The largest centred square of the picture, scaled to cropSize, written as a JPEG under
     * the cache; null where the picture can't be read or written.
     */
    private ImageEntity cropSquare(ImageEntity entity) {
        // Cropping starts from the source path, not from imagePath.
        String path = entity.imagePathSource;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without loading pixels; a file that can't be decoded
        // leaves a side at zero or below and gives null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (shortSide <= 0) {
            return null;
        }
        // The largest power of two that still keeps the short side at least cropSize: a 3000 short
        // side with cropSize 480 tries 1500, then 750, and stops before 375, so sample 4 decodes a
        // 750-pixel short side.
        int sample = 1;
        while (shortSide / (sample * 2) >= config.cropSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The largest centred square of the decoded picture, rotated by the EXIF orientation as it
        // is cut; filtering smooths the rotation.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side,
                orientationMatrix(path), true);
        // Scaled down to cropSize but never up: a 750 square becomes 480, a 300 square stays 300.
        int size = Math.min(side, config.cropSize);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
        File dir = new File(getCacheDir(), "image_crop");
        dir.mkdirs();
        // A time-named file in the cache's image_crop folder.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Written as JPEG at quality 90.
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    //已写完
                }
            }
        }
        // Both paths of the new entity name the cropped file, so the original path is not kept.
        ImageEntity crop = new ImageEntity(out.getPath());
        crop.imageName = out.getName();
        crop.iamgeType = "image/jpeg";
        crop.imageSize = String.valueOf(out.length());
        crop.iamgeTime = out.lastModified() / 1000;
        crop.isOption = true;
        return crop;
    }

    /**
     * Only the three plain rotations are mapped; any other orientation value, or EXIF that can't
     * be read, leaves the identity matrix.
     */
    private Matrix orientationMatrix(String path) {
        Matrix matrix = new Matrix();
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return matrix;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.setRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.setRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.setRotate(270);
        }
        return matrix;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera's answer is handled the same way for album and camera-only requests.
        if (requestCode == REQUEST_CAMERA) {
            onCameraResult(resultCode);
            return;
        }
        if (requestCode == REQUEST_PREVIEW) {
            // Read and cleared at once, so a later return can't reuse it; null leaves the grid as
            // it was.
            ArrayList<ImageEntity> selected = ImagePreviewActivity.resultEntities;
            ImagePreviewActivity.resultEntities = null;
            if (selected == null) {
                return;
            }
            // The preview's selection is applied whether or not it ended with RESULT_OK; only
            // RESULT_OK also completes the request.
            gridAdapter.restoreSelection(selected);
            if (resultCode == RESULT_OK) {
                onComplete(gridAdapter.getSelectedEntities());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as each prompt here asks for one permission.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Once granted, the camera is opened again.
            if (granted) {
                onCamera();
                return;
            }
            Toast.makeText(this, "没有相机权限", Toast.LENGTH_SHORT).show();
            // Album requests stay open after a refused camera permission; a camera-only request
            // has nothing else to show and fails.
            if (config.type == ConfigBuild.TYPE_CAMERA) {
                onFailed();
            }
        } else if (requestCode == REQUEST_PERMISSION_READ) {
            if (granted) {
                loadImages();
                return;
            }
            // Without read permission the grid stays empty and the empty text is shown.
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
            emptyTv.setVisibility(View.VISIBLE);
        }
    }
}
