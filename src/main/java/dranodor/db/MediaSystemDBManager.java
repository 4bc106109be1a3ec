/*
 * Reads video metadata from the Android MediaStore into VideoData objects through a singleton that
 * is created lazily. getVideos queries the external video collection sorted by title and converts
 * every row. getVideo converts only the first row of a given uri. Both hand the open cursor to
 * videoRead and close it after reading.
 */
package dranodor.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

import modulebase.utile.other.DLog;

import dranodor.ui.bean.VideoData;

/***
 * 系统视频数据处理
 */
public class MediaSystemDBManager {
    private static MediaSystemDBManager db;

    public static MediaSystemDBManager getInstance() {
        if (db == null)
            db = new MediaSystemDBManager();
        return db;
    }

    /***
     * 获取所有视频
     *
     * @param context
     * @return
     */
    public ArrayList<VideoData> getVideos(Context context) {
        ArrayList<VideoData> list = new ArrayList<>();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // A null projection returns all columns. The rows come back sorted by title.
        Cursor cursor = contentResolver.query(videoUri, null, null, null, MediaStore.Video.Media.TITLE);
        // With no cursor, the caller gets an empty list rather than null.
        if (cursor == null)
            return list;
        while (cursor.moveToNext()) {
            list.add(videoRead(cursor));
        }
        cursor.close();
        return list;
    }

    /***
     * 获取某个视频信息
     *
     * @param context
     * @param videoUri
     * @return
     */
    public VideoData getVideo(Context context, Uri videoUri) {
        ContentResolver contentResolver = context.getContentResolver();
        // Returns null when the query gives no cursor or no row. Only the first row is read.
        Cursor cursor = contentResolver.query(videoUri, null, null, null, null);
        if (cursor == null)
            return null;
        if (!cursor.moveToNext()) {
            cursor.close();
            return null;
        }
        VideoData videoData = videoRead(cursor);
        cursor.close();
        return videoData;
    }

    /***
     * 读取Cursor里面的视频信息
     *
     * @param cursor
     * @return
     */
    private VideoData videoRead(Cursor cursor) {
        // Reads only the row the cursor is on and does not move it. Path, size and length stay ""
        // when their column is absent. The name is read without checking its column.
        String videoName;
        String videoPath = "";
        String videoImagePath;
        String videSize = "";
        String videoLength = "";
        int nameColumn;
        nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
        videoName = cursor.getString(nameColumn);
        int videoColumn;
        videoColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        if (videoColumn != -1)
            videoPath = cursor.getString(videoColumn);
        DLog.e("-------", videoPath);
        int videoImageColumn;
        // The image path comes from the same DATA column as the video path. If that column is
        // missing, it falls back to videoPath, which is then "" as well.
        videoImageColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        if (videoImageColumn != -1)
            videoImagePath = cursor.getString(videoImageColumn);
        else
            videoImagePath = videoPath;
        int titleColumn;
        titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
        if (titleColumn != -1)
            cursor.getString(titleColumn);
        // getString on a numeric column returns its text form, so a size of 2048 bytes is stored
        // as "2048".
        int SIZE_COLUMN = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
        if (SIZE_COLUMN != -1)
            videSize = cursor.getString(SIZE_COLUMN);
        int LENGHT_COLUMN = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
        if (LENGHT_COLUMN != -1)
            videoLength = cursor.getString(LENGHT_COLUMN);

        VideoData item = new VideoData();
        item.videoName = videoName;
        item.videoImagePath = videoImagePath;
        item.videoPath = videoPath;
        item.videSize = videSize;
        item.videoLength = videoLength;
        return item;
    }
}
