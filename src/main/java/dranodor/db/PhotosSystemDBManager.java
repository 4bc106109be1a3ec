/*
 * Loads image metadata from the MediaStore in two ways: one image by uri, read at once, or the
 * whole external image collection through LoaderManager callbacks. onCreateLoader builds a
 * CursorLoader over the shared projection, newest images first. onLoadFinished turns every row
 * into an ImageEntity through readCursor and hands the list to the listener. readCursor reads
 * columns by their position in the projection, so the projection's order and readCursor must
 * change together. setOnLoadingListener has to be called before a load finishes, because
 * onLoadFinished calls the listener directly.
 */
package dranodor.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.app.config.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/***
 * 系统照片库数据读取
 */
public class PhotosSystemDBManager implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id to pass when starting the loader. onCreateLoader does not look at the id, so every
     * id builds the same query.
     */
    public static final int LOADER_ALL = 0;        //加载所有的图片

    /**
     * The position of each column in this array is used by readCursor, and the sort order uses
     * index 2.
     */
    private final String[] IMAGE_PROJECTION = new String[]{ //查询图片需要的数据列
            MediaStore.Images.Media.DATA,                    //图片的真实路径  /storage/emulated/0/pp/downloader/wallpaper/aaa.jpg
            MediaStore.Images.Media.DISPLAY_NAME,            //图片的显示名称  aaa.jpg
            MediaStore.Images.Media.DATE_ADDED,                //图片的添加时间
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,    //图片所在文件夹的名字
            MediaStore.Images.Media.MIME_TYPE,                //图片的类型     image/jpeg
            MediaStore.Images.Media.SIZE,                   //图片的大小
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.ORIENTATION
    };

    /**
     * The context is used for both the direct query and the CursorLoader.
     */
    public PhotosSystemDBManager(Context context) {
        this.context = context;
    }

    public Context context;                                //上下文

    /***
     * 获取单个图片信息
     *
     * @param uri
     * @return
     */
    public ImageEntity getImage(Uri uri) {
        ImageEntity entity = null;
        // Only the first row is read. The result is null when the query returns no cursor or no row.
        Cursor data = context.getContentResolver().query(uri, IMAGE_PROJECTION, null, null, null);
        if (data != null) {
            try {
                if (data.moveToFirst()) {
                    entity = readCursor(data);
                }
            } finally {
                data.close();
            }
        }
        return entity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // IMAGE_PROJECTION[2] is DATE_ADDED, so the sort order is "date_added DESC", newest images
        // first. The args bundle is ignored.
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor is reported as failure with a null list.
        if (data == null) {                                                //为空直接返回
            onLoadingListener.onLoadingListener(false, null);
            return;
        }
        //整理数据
        List<ImageEntity> listImage = new ArrayList<>();
        data.moveToPosition(-1);                                           //游标移到第一行之前，遍历时不漏掉第一行
        while (data.moveToNext()) {
            listImage.add(readCursor(data));
        }
        // An empty cursor still counts as success and gives an empty list.
        onLoadingListener.onLoadingListener(true, listImage);
    }

    /**
     * Nothing to release, because the rows are copied into entities as soon as the load finishes.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /***
     * 读取cursor
     *
     * @param data
     * @return
     */
    private ImageEntity readCursor(Cursor data) {
        // getColumnIndexOrThrow throws if a projected column is missing, so every field is filled
        // or the call fails. DATE_ADDED is read as a long and ORIENTATION as an int, and the rest
        // as strings.
        ImageEntity entity = new ImageEntity();
        entity.imagePathSource = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
        entity.imageName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
        entity.iamgeTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
        entity.imageId = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
        entity.imageFileName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
        entity.iamgeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));
        entity.imageSize = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
        entity.imageFileId = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[7]));
        entity.iamgeAngle = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[8]));
        return entity;
    }

    /***
     * 回调
     */
    private OnLoadingListener onLoadingListener;

    /**
     * isSuccess is false only when the loader delivered no cursor.
     */
    public interface OnLoadingListener {
        void onLoadingListener(boolean isSuccess, List<ImageEntity> list);
    }

    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.onLoadingListener = onLoadingListener;
    }
}
