/*
 * Builds paths in the app's cache, files and external folders for temporary files, recordings,
 * videos and snapshots, creating each folder on demand. It also deletes temp files recursively,
 * walks folders for video files by extension, and renders a View to a PNG. Every path is built
 * from MBaseApplication.context, so that context must be set before any of these methods run.
 */
package modulebase.utile.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import modulebase.ui.activity.MBaseApplication;

/**
 * The app's files: temporary ones live in the cache's temp folder.
 */
public class FileUtile {

    public static String getTempPath() {
        File dir = new File(MBaseApplication.context.getCacheDir(), "temp");
        // The mkdirs result is ignored because it is false when the folder already exists; the
        // path is returned either way.
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Deletes the temporary files.
     */
    public static void deleteFile() {
        // Removes what is inside temp but keeps the folder itself; listFiles gives null when the
        // folder is missing or unreadable, and then nothing happens.
        File[] files = new File(getTempPath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    public static void deleteFile(File file) {
        // Depth-first: children are deleted before their parent because File.delete fails on a
        // folder that is not empty. For a plain file listFiles is null, so it is deleted directly.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 录音文件的路径(缓存的 voice 文件夹), name 不带扩展名
     */
    public static String getVoiceCacheFileName(String name) {
        File dir = new File(MBaseApplication.context.getCacheDir(), "voice");
        dir.mkdirs();
        return new File(dir, name).getPath();
    }

    /**
     * 录制视频的保存路径
     */
    public static String getVideoFileName(String fileName) {
        File dir = MBaseApplication.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files/video folder is used instead.
        if (dir == null) {
            dir = new File(MBaseApplication.context.getFilesDir(), "video");
        }
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    /**
     * 这些文件夹(含子文件夹)里的视频文件
     */
    public static List<String> getVideoPath(File[] files) {
        List<String> paths = new ArrayList<String>();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            addVideoPath(file, paths);
        }
        return paths;
    }

    private static void addVideoPath(File file, List<String> paths) {
        // Hidden files are skipped, and so is everything below a hidden folder, because the walk
        // stops there.
        if (file == null || !file.exists() || file.isHidden()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                addVideoPath(child, paths);
            }
            return;
        }
        // Lower-cased so that names such as CLIP.MP4 match the extensions too.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".avi")
                || name.endsWith(".mov") || name.endsWith(".mkv") || name.endsWith(".wmv")
                || name.endsWith(".flv") || name.endsWith(".rmvb")) {
            paths.add(file.getPath());
        }
    }

    /**
     * 把界面画成图片存到图片文件夹, 返回路径; 失败时返回 ""
     */
    public static String viewSaveToImage(View view, String name) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first, so transparent areas of the view come out white in the
        // PNG.
        canvas.drawColor(0xFFFFFFFF);
        view.draw(canvas);
        File dir = MBaseApplication.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(MBaseApplication.context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // The millisecond suffix keeps repeated saves under one name apart; a null name gives a
        // file name that starts with "_".
        File file = new File(dir, (name == null ? "" : name) + "_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getPath();
        } catch (Exception e) {
            // A partly written file is removed so that no broken PNG is left behind.
            file.delete();
            return "";
        } finally {
            // Recycled in finally so the bitmap's memory is released on success and on failure
            // alike.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
