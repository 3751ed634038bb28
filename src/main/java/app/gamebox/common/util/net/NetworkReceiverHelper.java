package app.gamebox.common.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state helpers used by the network broadcast receivers.
 */
public final class NetworkReceiverHelper {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Any active network counts, Wi-Fi or mobile. Without the service the device counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static boolean checkNetwork(Context context) {
        // Same result as isNetworkConnected.
        return isNetworkConnected(context);
    }
}
