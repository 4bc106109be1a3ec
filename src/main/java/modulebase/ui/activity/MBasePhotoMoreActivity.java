/*
 * Keeps a form's picture list: photos holds one PhotoItem per picture in display order, and each
 * change, whether an add, a finished or failed upload, a retry or a delete, rebuilds the grid
 * through showPhotos. Pictures from the chooser enter as uploading and are sent at once through
 * one shared UploadingManager; OnBack finds the item by its path and marks it done with the
 * server's AttaRes or failed. getUrls and getIds read only done items, and getLoadingCount tells a
 * caller whether sends are still running. initPhotoView must follow setContentView, as it reads
 * the layout and compileView.
 */
package modulebase.ui.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import basemodule.R;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.image.ImageLoadingUtile;

/**
 * A screen with up to 9 pictures: each chosen picture is uploaded at once (uploadingRestRes says
 * what for), shown in a grid in the view R.id.mbase_photo_more_ll with delete and retry; getUrls /
 * getIds give what the server kept. initPhotoView(true) only shows pictures (setImageShow).
 */
public class MBasePhotoMoreActivity extends MBaserPhotoOptionActivity {

    /**
     * A PhotoItem is uploading from the send until OnBack, then done with atta set, or failed with
     * atta left as it was.
     */
    private static final int STATE_UPLOADING = 0;
    private static final int STATE_DONE = 1;
    private static final int STATE_FAILED = 2;
    /**
     * Cells per grid row; showPhotos splits the screen width by it.
     */
    private static final int COLUMN = 4;

    /**
     * Upper bound on photos: the chooser request, getImage and the add cell all stop at it.
     */
    protected int maxCount = 9;
    private boolean isCheck;
    private LinearLayout photosLl;
    private UploadingManager uploadingManager;
    private ArrayList<PhotoItem> photos = new ArrayList<>();

    /**
     * path is also the key that getItem and OnBack use to find an item; getImage never adds a path
     * already present.
     */
    class PhotoItem {
        //本地路径或网络地址
        String path;
        AttaRes atta;
        int state;
    }

    protected void initPhotoView() {
        initPhotoView(false);
    }

    /**
     * @param isCheck true: only shows the pictures, no adding or deleting
     */
    protected void initPhotoView(boolean isCheck) {
        this.isCheck = isCheck;
        initSeteleView();
        photosLl = (LinearLayout) findViewById(R.id.mbase_photo_more_ll);
        // No grid host in the layout, so a new vertical list is added at the end of the content.
        if (photosLl == null) {
            photosLl = new LinearLayout(this);
            addToContent(photosLl);
        }
        photosLl.setOrientation(LinearLayout.VERTICAL);
        showPhotos();
    }

    //布局里没有图片区时，加在内容末尾
    private void addToContent(View view) {
        View content = compileView;
        // A ScrollView holds one child, so the list goes into that child; content that is no
        // ViewGroup gets nothing added.
        if (content instanceof ScrollView && ((ScrollView) content).getChildCount() > 0) {
            content = ((ScrollView) content).getChildAt(0);
        }
        if (content instanceof ViewGroup) {
            ((ViewGroup) content).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Sets the upload's purpose, e.g. manager.setDataRecord().
     */
    protected void uploadingRestRes(UploadingManager manager) {

    }

    /**
     * Shows pictures the server already keeps.
     */
    protected void setImageShow(List<AttaRes> list) {
        // A null list changes nothing and entries without a url are skipped; added items are done,
        // so they count toward maxCount, getUrls and getIds.
        if (list == null) {
            return;
        }
        for (AttaRes res : list) {
            if (res == null || TextUtils.isEmpty(res.getUrl())) {
                continue;
            }
            PhotoItem item = new PhotoItem();
            item.path = res.getUrl();
            item.atta = res;
            item.state = STATE_DONE;
            photos.add(item);
        }
        showPhotos();
    }

    @Override
    public void onPhotoChoose() {
        // Asks only for the room left, e.g. 9 - 3 = 6 when three pictures are held.
        imageSelectManager.getMoreConfig(maxCount - photos.size(), null);
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        for (ImageEntity entity : list) {
            String path = TextUtils.isEmpty(entity.imagePath) ? entity.imagePathSource : entity.imagePath;
            // Uses imagePath, or imagePathSource when that is empty; stops adding at maxCount even
            // if the chooser returned more.
            if (TextUtils.isEmpty(path) || getItem(path) != null || photos.size() >= maxCount) {
                continue;
            }
            PhotoItem item = new PhotoItem();
            item.path = path;
            photos.add(item);
            uploading(item);
        }
        showPhotos();
    }

    private void uploading(PhotoItem item) {
        // Created on first use and reused for every send, retries included.
        if (uploadingManager == null) {
            uploadingManager = new UploadingManager(this);
        }
        item.state = STATE_UPLOADING;
        uploadingRestRes(uploadingManager);
        uploadingManager.setDataFile(new File(item.path));
        // The path is the request's key here; getItem(msg) in OnBack compares against this same
        // string.
        uploadingManager.doRequest(item.path);
    }

    private PhotoItem getItem(String path) {
        for (PhotoItem item : photos) {
            if (item.path.equals(path)) {
                return item;
            }
        }
        return null;
    }

    //上传完成的图片地址
    protected ArrayList<String> getUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (PhotoItem item : photos) {
            // Uploading and failed items are left out, so a form read while getLoadingCount() > 0
            // lacks those pictures.
            if (item.state == STATE_DONE && !TextUtils.isEmpty(item.atta.getUrl())) {
                urls.add(item.atta.getUrl());
            }
        }
        return urls;
    }

    //上传完成的附件id
    protected ArrayList<String> getIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (PhotoItem item : photos) {
            if (item.state == STATE_DONE && !TextUtils.isEmpty(item.atta.id)) {
                ids.add(item.atta.id);
            }
        }
        return ids;
    }

    //正在上传的张数
    protected int getLoadingCount() {
        int count = 0;
        for (PhotoItem item : photos) {
            if (item.state == STATE_UPLOADING) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void OnBack(int what, Object obj, String error, String msg) {
        if (what == UploadingManager.UPLOADING_SUCCEED || what == UploadingManager.UPLOADING_FAILED) {
            // No item means the picture was deleted during its send; the result is dropped and the
            // parent gets empty error and msg.
            PhotoItem item = getItem(msg);
            if (item != null) {
                if (what == UploadingManager.UPLOADING_SUCCEED) {
                    item.atta = (AttaRes) obj;
                    item.state = STATE_DONE;
                } else {
                    item.state = STATE_FAILED;
                    error = "图片上传失败，点击图片重试";
                }
                showPhotos();
                // msg matched an item, so it held the path; it is cleared before the parent sees
                // it.
                super.OnBack(what, obj, error, "");
                return;
            }
            //已删除的图片，结果不再需要
            super.OnBack(what, obj, "", "");
            return;
        }
        super.OnBack(what, obj, error, msg);
    }

    //==================================图片区

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showPhotos() {
        if (photosLl == null) {
            return;
        }
        photosLl.removeAllViews();
        // On a 1080 px wide screen at density 3, edge = 24 and size = (1080 - 5 * 24) / 4 = 240;
        // four cells with 24 left margins take 1056 px, leaving 24 on the right.
        int edge = dp(8);
        int width = getResources().getDisplayMetrics().widthPixels;
        int size = (width - (COLUMN + 1) * edge) / COLUMN;
        int count = photos.size();
        boolean isAdd = !isCheck && count < maxCount;
        // E.g. 5 photos plus the add cell give 6 cells in rows of 4 and 2; 9 photos give no add
        // cell and rows of 4, 4 and 1.
        int cells = count + (isAdd ? 1 : 0);
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % COLUMN == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                photosLl.addView(row);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = edge;
            params.topMargin = edge;
            // The add cell, when present, is always last.
            View cell = i < count ? getPhotoView(i) : getAddView();
            row.addView(cell, params);
        }
    }

    private View getAddView() {
        ImageView addIv = new ImageView(this);
        addIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addIv.setImageResource(R.mipmap.images_add_photo);
        addIv.setId(R.id.mbase_photo_add_iv);
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView();
            }
        });
        return addIv;
    }

    private View getPhotoView(final int index) {
        // index is fixed when the cell is built; every change to photos rebuilds the grid, so it
        // stays in step.
        final PhotoItem item = photos.get(index);
        FrameLayout layout = new FrameLayout(this);
        ImageLoadingView loadingView = new ImageLoadingView(this);
        layout.addView(loadingView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Paths starting with http load from the network with a placeholder; any other path is
        // read as a local file.
        if (item.path.startsWith("http")) {
            ImageLoadingUtile.loading(this, item.path, R.mipmap.images_loading_default, loadingView.getImageView());
        } else {
            ImageLoadingUtile.loadingLocality(this, item.path, loadingView.getImageView());
        }
        if (item.state == STATE_UPLOADING) {
            loadingView.setUpLodingShow();
        }
        if (item.state == STATE_FAILED) {
            TextView failedTv = new TextView(this);
            failedTv.setText("上传失败\n点击重试");
            failedTv.setTextColor(0xFFFFFFFF);
            failedTv.setTextSize(12);
            failedTv.setGravity(Gravity.CENTER);
            failedTv.setBackgroundColor(0x99000000);
            layout.addView(failedTv, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed picture is sent again on tap instead of being previewed.
                if (item.state == STATE_FAILED) {
                    uploading(item);
                    showPhotos();
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                for (PhotoItem photo : photos) {
                    paths.add(photo.path);
                }
                imageSelectManager.previewImage(paths, index);
            }
        });
        if (!isCheck) {
            ImageView deleteIv = new ImageView(this);
            deleteIv.setImageResource(R.mipmap.images_delete);
            int size = dp(20);
            layout.addView(deleteIv, new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.TOP));
            deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A delete only removes the item; a running send still finishes, and OnBack
                    // then finds no item.
                    photos.remove(item);
                    showPhotos();
                }
            });
        }
        return layout;
    }
}
