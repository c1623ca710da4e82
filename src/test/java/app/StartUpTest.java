package app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigScheduler;
import app.support.AnalyticsHelper;
import app.support.NetworkStateCallback;
import luminance.bottomfetbottomfet.ReflectanceActi;
import luminance.bottomfetbottomfet.WholeChromaInde;
import luminance.bottomfetbottomfet.tributionActivi;

import static app.TestSupport.idle;
import static app.TestSupport.logged;
import static app.TestSupport.waitAndIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Passed as the permissions array of the simulated permission results.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void cameraGrantedOpensMainScreenAfterThreeSeconds() throws Exception {
        // Granted before the screen starts, so it opens the main screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReflectanceActi start = Robolectric.buildActivity(ReflectanceActi.class).setup().get();
        // Counted from the screen's own start, since setup itself can take a second here.
        waitAndIdle(Math.max(0, start.startTime + 2000 - System.currentTimeMillis()));
        // Two seconds after start, nothing has been launched yet.
        assertNull(shadowOf(start).getNextStartedActivity());

        // Another two seconds takes the test past three seconds, so the main screen has been
        // launched and this one is finishing.
        waitAndIdle(2000);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(tributionActivi.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Building the next screen from the launched intent shows that it can actually start.
        Activity main = Robolectric.buildActivity(tributionActivi.class, next).setup().get();
        System.out.println("Screen reached: " + main.getClass().getName());
    }

    @Test
    public void applicationSavesProcessNameAndStartsServices() {
        WholeChromaInde app = (WholeChromaInde) RuntimeEnvironment.getApplication();
        // The package name, stored as the process name, is read back from the preferences file the
        // app writes.
        assertEquals(app.getPackageName(), app.getSharedPreferences("nnularringdownb", Context.MODE_PRIVATE).getString("pullUp", null));
        // Each SDK start-up is checked through the exact log line it writes.
        assertTrue(logged("MobileAds", "initialize ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX"));
        assertTrue(logged("AudienceNetwork", "initialize"));
        assertTrue(logged("FacebookSdk", "sdkInitialize YOUR_FACEBOOK_APP_ID"));
        assertTrue(logged("AppEventsLogger", "activateApp"));
        assertNotNull(AnalyticsHelper.analytics);
        boolean callbackRegistered = false;
        // Any registered callback of this type is enough.
        for (ConnectivityManager.NetworkCallback callback : shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks()) {
            callbackRegistered |= callback instanceof NetworkStateCallback;
        }
        assertTrue(callbackRegistered);
        // No "tri" stored yet, so the schedule runs every 5 minutes.
        assertNotNull(ConfigScheduler.refreshTask);
        assertEquals(5, ConfigScheduler.intervalMinutes);
    }

    @Test
    public void askedAndGrantedOpensMainScreen() throws Exception {
        ReflectanceActi start = Robolectric.buildActivity(ReflectanceActi.class).setup().get();
        // The result below must come back with the same request code as the permission request.
        assertEquals(1009, shadowOf(start).getLastRequestedPermission().requestCode);
        start.onRequestPermissionsResult(1009, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        // 3.3 seconds covers the three-second delay plus some slack for the timer thread.
        waitAndIdle(3300);
        assertEquals(tributionActivi.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedFinishesAndDeniedForGoodShowsToast() {
        ReflectanceActi start = Robolectric.buildActivity(ReflectanceActi.class).setup().get();
        // A rationale still available means the user can be asked again, so the screen just
        // finishes.
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        start.onRequestPermissionsResult(1009, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(start.isFinishing());

        // No rationale after a denial means the denial is final. The screen then stays open and
        // shows a toast.
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        ReflectanceActi again = Robolectric.buildActivity(ReflectanceActi.class).setup().get();
        again.onRequestPermissionsResult(1009, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the posted toast so it can be read.
        idle();
        assertEquals("Need permission! Grant it in Setting.", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
