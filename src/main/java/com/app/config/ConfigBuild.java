package com.app.config;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.config.entity.ImageEntity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * What one picture request asks for (how many, camera, crop, the pictures already chosen), and
 * how the library loads a picture and says a picture can't be removed. getBuild() is the request
 * being served.
 */
public class ConfigBuild implements Serializable {

    //从相册选择（可多选）
    public static final int TYPE_ALBUM = 1;
    //拍照
    public static final int TYPE_CAMERA = 2;
    //预览（可删除）
    public static final int TYPE_PREVIEW = 3;

    private static ConfigBuild build;

    public int type = TYPE_ALBUM;
    public int maxCount = 9;
    //单选：点击图片即选中返回
    public boolean singleMode;
    //相册里显示拍照格
    public boolean showCamera = true;
    //裁剪成正方形
    public boolean isCrop;
    //裁剪后的边长（像素）
    public int cropSize = 480;
    //预览时可删除
    public boolean isDelete;
    public int previewIndex;
    public ArrayList<ImageEntity> images = new ArrayList<>();
    //不能删除时的提示
    public String interdictText = "该图片不能删除";

    public static ConfigBuild getBuild() {
        if (build == null) {
            build = new ConfigBuild();
        }
        return build;
    }

    public static void setBuild(ConfigBuild configBuild) {
        build = configBuild;
    }

    /**
     * Loads a local path or a web address into the view.
     */
    public void setImageLoading(Context context, String path, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        Object model = path.startsWith("/") ? new File(path) : path;
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * Tells the user that this picture can't be removed.
     */
    public void interdictMsg(Context context, ImageEntity entity) {
        Toast.makeText(context, interdictText, Toast.LENGTH_SHORT).show();
    }
}
