/*
 * Lets the user pick up to nine local images, shows them in a three-column grid with a trailing
 * add cell, and then uploads them one at a time through UploadingManager. option() sends the image
 * at imagePathindex and passes that index as the request tag. OnBack reads the tag back, stores
 * the returned AttaRes with its local path, and calls option() again until every image has been
 * sent. At the end, a delayed handler message closes the progress dialog. If at least one upload
 * succeeded, the handler also posts an ArtCompileEvent carrying the attachments to
 * MDocArtCompileActivity and finishes.
 */
package dranodor.ui.activity.loading;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.config.entity.ImageEntity;
import com.library.baseui.utile.other.NumberUtile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传图片界面
 */
public class LoadingImageActivity extends MBaserPhotoOptionActivity {
    LinearLayout rootLl;
    RelativeLayout picRl;
    LinearLayout imagesLl;
    /**
     * Pixel gap used as both the left and top margin of every grid cell.
     */
    private int edge = 16;
    private int imageSize;
    /**
     * Holds only real picked paths, never the add placeholder, so index i matches the grid cell
     * whose view id is i.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();//所有图片列表
    private DialogUploadProgress dialogUploadProgress;
    private UploadingManager uploadingManager;
    /**
     * OnBack handles replies only while this is true; replies arriving after a cancel take the
     * discard branch.
     */
    private boolean isUplaod = false;//是否是上传图片
    private int imagePathindex = 0;//当前上传图片的位置
    /**
     * Collects the successful uploads of the current batch; a failed image adds nothing, so the
     * list can end up shorter than imagePaths.
     */
    private List<AttaRes> imageAttachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_image);
        setBarColor();
        setBarTvText(1, "添加图片");
        setBarTvText(2, "保存");
        setBarBack();

        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        picRl = (RelativeLayout) findViewById(R.id.pic_rt);
        imagesLl = (LinearLayout) findViewById(R.id.images_ll);
        findViewById(R.id.up_image_iv).setOnClickListener(this);
        findViewById(R.id.upload_tv_lt).setOnClickListener(this);
        int width = APKInfo.getInstance().getScreenWidthPixels();
        // Three cells each take a left margin of edge, and one more edge is left on the right. For
        // example, a 1080 px screen gives (1080 - 64) / 3 = 338 px per cell.
        imageSize = (width - 4 * edge) / 3;

        uploadingManager = new UploadingManager(this);

        dialogUploadProgress = new DialogUploadProgress(this);
        dialogUploadProgress.setOnDialogBackListener(this);
        dialogUploadProgress.setUploadName("图片上传中请耐心等待");
        initSeteleView();
    }

    @Override
    protected void option() {
        // Nothing has been picked yet, so nothing is sent and the upload flag stays off.
        if (imagePaths.size() == 0) {
            ToastUtile.showToast("请选择要添加的图片");
            return;
        }
        isUplaod = true;

        String path = imagePaths.get(imagePathindex);
        uploadingManager.setDataArticlePic();
        uploadingManager.setDataFile(new File(path));
        // The index goes out as a string tag and returns as OnBack's message, which maps each
        // reply back to its local path.
        uploadingManager.doRequest(imagePathindex + "");
        // The dialog is shown on the first call of a batch; later calls in the same batch find it
        // already showing.
        if (!dialogUploadProgress.isShowing()) {
            dialogUploadProgress.show();
        }
    }

    @Override
    public void onDialogBack(int tag, int state, String... strings) {
        // State 2 from the progress dialog cancels the batch. The index is reset so the next save
        // starts from the first image, and the cleared flag makes later replies be dropped.
        if (state == 2) {
            imagePathindex = 0;
            isUplaod = false;
            dialogUploadProgress.dismiss();
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.up_image_iv || v == R.id.upload_tv_lt) {
            showView();
            return;
        }
        // Grid ids are cell positions set in getImage. Any id at or past the number of real paths
        // is the add cell; for example, with two images the add cell has id 2, and 2 + 1 > 2 opens
        // the picker. Other cells open a preview of the current paths at that position.
        if (v + 1 > imagePaths.size()) {
            showView();
        } else {
            imageSelectManager.previewImageDelect(imagePaths, v);
        }

    }

    @Override
    public void onPhotoChoose() {
        // The picker allows nine images and starts with the current paths already selected.
        imageSelectManager.getMoreConfig(9, imagePaths);
    }

    @Override
    protected void getImage(List<ImageEntity> list) {
        // A null result leaves the current grid and paths untouched.
        if (list == null) {
            return;
        }

        // The grid and imagePaths are rebuilt from the returned list each time, so the new
        // selection fully replaces the old one.
        imagesLl.removeAllViews();
        imagePaths = new ArrayList<>();

        if (list.size() == 0) {
            // An empty selection shows the large placeholder block instead of a grid.
            picRl.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout linearLayout = null;
        // With fewer than nine images, an empty entry is appended to the passed list to serve as
        // the add cell; with nine, no add cell is shown.
        if (list.size() != 9) {
            list.add(new ImageEntity());
        }
        picRl.setVisibility(View.GONE);

        ImageView imageView;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < list.size(); i++) {
            ImageEntity data = list.get(i);
            String imagePath = data.imagePath;

            // A new horizontal row starts every third cell.
            if (i % 3 == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                imagesLl.addView(linearLayout);
            }
            layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            layoutParams.leftMargin = layoutParams.topMargin = edge;

            imageView = new ImageView(this);
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            imageView.setOnClickListener(this);

            // An empty path marks the add cell; it gets the add icon and is left out of
            // imagePaths.
            if (TextUtils.isEmpty(imagePath)) {
                imageView.setImageResource(R.mipmap.ic_add_photo);
            } else {
                ImageLoadingUtile.loadingLocality(this, data.imagePath, imageView);
                imagePaths.add(data.imagePath);
            }

        }
        // The last row is padded with blank views up to three children. For example, four images
        // plus the add cell make five cells, so the second row has two children and gets one blank
        // view.
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < 3 - childCount; i++) {
            layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            layoutParams.leftMargin = edge;
            linearLayout.addView(new ImageView(this));
        }

    }

    @Override
    public void OnBack(int type, Object data, String state, String message) {
        String hint = "";
        if (isUplaod) {
            // The message carries the tag set in option(); a non-numeric message becomes index 0.
            int msg = NumberUtile.getStringToInt(message, 0);
            switch (type) {
                case UploadingManager.UPLOADING_SUCCEED://上传一图片
                    AttaRes attaRes = (AttaRes) data;
                    attaRes.localUrl = imagePaths.get(msg);
                    imageAttachments.add(attaRes);
                    state = "";
                    break;
                case UploadingManager.UPLOADING_FAILED:
                    break;
                default:
                    // Any other reply type passes its message on to super as the hint.
                    hint = message;
                    break;
            }
            // The next index comes from the reply's tag, and a failed image advances it as well,
            // so one failure does not stop the batch.
            int index = msg + 1;
            imagePathindex = index;
            int count = imagePaths.size();
            int uploadCount = imageAttachments.size();
            dialogUploadProgress.setProgress(index, count);
            // While images remain, the next one is sent and super is skipped, so the base class
            // sees only the final reply.
            if (count != index) {
                option();
                return;
            }
            imagePathindex = 0;
            // When every image fails, the state becomes the failure text with the full count; for
            // example, three failed images give "3张图片上传失败".
            if (count == index && uploadCount == 0) {
                state = (count - uploadCount) + "张图片上传失败";
            }
            if (count == index && uploadCount > 0) {
                // After 500 ms the handler runs. Message 1 publishes the attachments and finishes,
                // while message 2 only closes the dialog.
                getHandler().sendEmptyMessageDelayed(1, 500);
            } else {
                getHandler().sendEmptyMessageDelayed(2, 500);
            }
        } else {
            // A reply that arrives while not uploading clears the collected attachments and skips
            // super.
            imageAttachments = new ArrayList<>();
            return;
        }
        super.OnBack(type, data, state, hint);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every handler message closes the dialog, but only message 1 forwards the result and
        // leaves the screen.
        dialogUploadProgress.dismiss();
        switch (msg.what) {
            case 1:
                ArtCompileEvent event = new ArtCompileEvent();
                event.type = 1;
                event.imageAttachments = imageAttachments;
                event.cls = MDocArtCompileActivity.class;
                EventBus.getDefault().post(event);
                finish();
                break;
        }

    }

}
