/*
 * Keeps one shared snapshot of the active network type. getMobileNetType only returns the value
 * from the last initNetwork call, so initNetwork must be called again to refresh it.
 */
package modulebase.utile.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network the phone is on: getMobileNetType() is -1 without one, else the
 * ConnectivityManager type (0 mobile, 1 wifi).
 */
public class NetManager {
    private static NetManager instance;
    private int netType = -1;

    public static NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public NetManager initNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both lead to -1, and so does a network
        // that exists but is not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        netType = info != null && info.isConnected() ? info.getType() : -1;
        return this;
    }

    public int getMobileNetType() {
        return netType;
    }
}
