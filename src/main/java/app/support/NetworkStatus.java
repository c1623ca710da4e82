package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as NetworkStateCallback last reported it.
 */
public class NetworkStatus {
    public static volatile boolean stateKnown = false;
    public static volatile boolean connected = false;

    /**
     * The tracked state once a callback has come; before that, what ConnectivityManager says now.
     */
    public static boolean isConnected(Context context) {
        // Once any callback has set stateKnown, the system is never asked again.
        if (stateKnown) {
            return connected;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
