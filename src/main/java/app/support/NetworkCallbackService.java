/*
 * Application base that, at startup, registers a NetworkStateCallback with ConnectivityManager for
 * a NetworkRequest built with default settings, so the callback stays registered for the process's
 * lifetime.
 */
package app.support;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import android.app.Application;

public abstract class NetworkCallbackService extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // NetworkRequest and registerNetworkCallback exist only from Lollipop on, so older
        // versions return before registering.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        registerCallback();
    }

    public void registerCallback() {
        NetworkStateCallback networkCallback = new NetworkStateCallback();

        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        NetworkRequest request = builder.build();

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // If the service is unavailable, nothing is registered and no error is raised.
        if (cm != null) {
            cm.registerNetworkCallback(request, networkCallback);
        }
    }
}
