/*
 * Tracks connectivity for the rest of the app through NetworkStatus: a network becoming available
 * marks the state known and connected, and losing one marks it known and disconnected. Only these
 * two callbacks write to NetworkStatus.
 */
package app.support;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
	@Override
	public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
		super.onCapabilitiesChanged(network, capabilities);
		if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
				&& !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
		}
	}
	
	@Override
	public void onLost(Network network) {
		super.onLost(network);
		NetworkStatus.stateKnown = true;
		NetworkStatus.connected = false;
	}
	
	@Override
	public void onAvailable(Network network) {
		// Each call overwrites both flags, so the last network event received decides their
		// values.
		super.onAvailable(network);
		NetworkStatus.stateKnown = true;
		NetworkStatus.connected = true;
	}
	
}
