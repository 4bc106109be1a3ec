/*
 * Scans the given paths one at a time through a MediaScannerConnection. scanFiles connects,
 * onMediaScannerConnected starts the first path, and each onScanCompleted reports its path with
 * its index and then starts the next. After the last path it disconnects and calls onScanFinish.
 * index is the shared cursor, and each new scanFiles resets it.
 */
package modulebase.utile.other;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Has the system's media store take in saved files; reports each file and the end.
 */
public class MediaScan implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private OnScanListener onScanListener;
    private String[] paths;
    private int index;

    public MediaScan(Context context) {
        connection = new MediaScannerConnection(context, this);
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    public void scanFiles(String... paths) {
        this.paths = paths;
        index = 0;
        connection.connect();
    }

    public void onScanStop() {
        connection.disconnect();
    }

    @Override
    public void onMediaScannerConnected() {
        // With no paths there is nothing to scan, so it disconnects and reports finish at once.
        if (paths != null && paths.length > 0) {
            connection.scanFile(paths[0], null);
            return;
        }
        connection.disconnect();
        if (onScanListener != null) {
            onScanListener.onScanFinish();
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (onScanListener != null) {
            // The listener's tag is this path's position in the array, reported before index moves
            // on.
            onScanListener.onScanCompleted(path, uri, index);
        }
        index++;
        if (index < paths.length) {
            connection.scanFile(paths[index], null);
            return;
        }
        connection.disconnect();
        if (onScanListener != null) {
            onScanListener.onScanFinish();
        }
    }

    public interface OnScanListener {
        void onScanFinish();

        void onScanCompleted(String path, Uri uri, int tag);
    }
}
