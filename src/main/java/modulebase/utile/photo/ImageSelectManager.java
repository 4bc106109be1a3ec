package modulebase.utile.photo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.config.ConfigBuild;
import com.app.config.entity.ImageEntity;
import com.app.ui.activity.ImageDeleteActivity;
import com.app.ui.activity.ImageSelectActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture library for an activity: album (one or more), camera, square crop, preview
 * with or without delete; onActivityResult hands back the pictures chosen or left.
 */
public class ImageSelectManager {
    //选择图片（相册、拍照）
    public static final int REQUEST_CODE_SELECT = 200;
    //预览删除
    public static final int REQUEST_CODE_PREVIEW = 201;

    private Activity activity;

    public ImageSelectManager(Activity activity) {
        this.activity = activity;
    }

    private ConfigBuild newBuild(int type) {
        ConfigBuild build = new ConfigBuild();
        build.type = type;
        ConfigBuild.setBuild(build);
        return build;
    }

    private void startSelect() {
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class), REQUEST_CODE_SELECT);
    }

    /**
     * Album, up to count pictures, the given paths already ticked; with count 1 a tap chooses.
     */
    public void getMoreConfig(int count, ArrayList<String> paths) {
        ConfigBuild build = newBuild(ConfigBuild.TYPE_ALBUM);
        build.maxCount = count < 1 ? 1 : count;
        build.singleMode = build.maxCount == 1;
        build.images = toEntities(paths, true);
        startSelect();
    }

    /**
     * Album, one picture, cropped to a square.
     */
    public void getSingleCropConfig() {
        ConfigBuild build = newBuild(ConfigBuild.TYPE_ALBUM);
        build.maxCount = 1;
        build.singleMode = true;
        build.isCrop = true;
        startSelect();
    }

    /**
     * Camera, one picture.
     */
    public void getSinglePhotoConfig() {
        newBuild(ConfigBuild.TYPE_CAMERA);
        startSelect();
    }

    /**
     * Camera, one picture, cropped to a square.
     */
    public void getSinglePhotoCropConfig() {
        ConfigBuild build = newBuild(ConfigBuild.TYPE_CAMERA);
        build.isCrop = true;
        startSelect();
    }

    /**
     * Shows the pictures (paths or web addresses) from index.
     */
    public void previewImage(List<String> urls, int index) {
        preview(urls, index, false);
    }

    /**
     * Shows the pictures from index, each can be deleted; what is left comes back through
     * onActivityResult.
     */
    public void previewImageDelect(List<String> urls, int index) {
        preview(urls, index, true);
    }

    private void preview(List<String> urls, int index, boolean isDelete) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        ConfigBuild build = newBuild(ConfigBuild.TYPE_PREVIEW);
        build.isDelete = isDelete;
        build.images = toEntities(urls, true);
        build.previewIndex = index;
        Intent it = new Intent(activity, ImageDeleteActivity.class);
        if (isDelete) {
            activity.startActivityForResult(it, REQUEST_CODE_PREVIEW);
        } else {
            activity.startActivity(it);
        }
    }

    private ArrayList<ImageEntity> toEntities(List<String> paths, boolean isOption) {
        ArrayList<ImageEntity> list = new ArrayList<>();
        if (paths == null) {
            return list;
        }
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            ImageEntity entity = new ImageEntity(path);
            entity.isOption = isOption;
            list.add(entity);
        }
        return list;
    }

    /**
     * The pictures a request of this manager answered with; null for any other result.
     */
    public List<ImageEntity> onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SELECT && requestCode != REQUEST_CODE_PREVIEW) {
            return null;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Serializable result = data.getSerializableExtra(ImageSelectActivity.RESULT_KEY);
        if (!(result instanceof ArrayList)) {
            return null;
        }
        List<ImageEntity> list = new ArrayList<>();
        for (Object obj : (ArrayList<?>) result) {
            if (obj instanceof ImageEntity) {
                list.add((ImageEntity) obj);
            }
        }
        return list;
    }
}
