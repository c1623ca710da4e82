/*
 * Checks that NetworkStatus answers isConnected from network-callback events, not from the active
 * network info. The first query, made while the state is unknown, reads the ConnectivityManager
 * shadow. The test then calls onAvailable and onLost on every callback the shadow holds and sees
 * the answer follow them.
 */
package app.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {

    @After
    public void tearDown() {
        // Clears the static flag so the next test does not inherit a known network state.
        NetworkStatus.stateKnown = false;
    }

    @Test
    public void registeredCallbackTracksAvailableAndLost() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts from an unknown state so the first query has to consult the ConnectivityManager.
        NetworkStatus.stateKnown = false;
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkStatus.isConnected(app));

        Network network = ShadowNetwork.newInstance(7);
        // Sends onAvailable to every callback registered with the shadow manager; the later true
        // result shows one exists by now.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        assertTrue(NetworkStatus.isConnected(app));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        // The active info now says CONNECTED, yet the next query returns false, so after onLost
        // the callback state wins over the active network info.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(NetworkStatus.isConnected(app));
    }
}
