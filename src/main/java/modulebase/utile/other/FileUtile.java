package modulebase.utile.other;

import java.io.File;

import modulebase.ui.activity.MBaseApplication;

/**
 * The app's files: temporary ones live in the cache's temp folder.
 */
public class FileUtile {

    public static String getTempPath() {
        File dir = new File(MBaseApplication.context.getCacheDir(), "temp");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Deletes the temporary files.
     */
    public static void deleteFile() {
        File[] files = new File(getTempPath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    public static void deleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
