/*
 * Tests several helpers under Robolectric. argeVoltageoAct routes permission results and returns
 * from settings screens to callbacks kept by request code. It disposes its helper and may write a
 * marker file on destroy, and it rescales display density to the screen width. PrefsWrapper keeps
 * typed values. Each test builds fresh activities and inspects results through shadows, static
 * fields or the files directory.
 */
package app.support;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import luminance.bottomfetbottomfet.argeVoltageoAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportPiecesTest {

    /**
     * Records each verdict as a word.
     */
    private static PermissionActivity.PermissionResultCallback recorder(final List<String> verdicts) {
        return new PermissionActivity.PermissionResultCallback() {
            public void onGranted() {
                verdicts.add("granted");
            }

            public void onDenied() {
                verdicts.add("denied");
            }

            public void onRationaleNeeded() {
                verdicts.add("rationale");
            }
        };
    }

    @Test
    public void permissionResultsReachTheirCallbacks() {
        argeVoltageoAct activity = Robolectric.buildActivity(argeVoltageoAct.class).setup().get();
        List<String> verdicts = new ArrayList<>();
        // One recorder serves four request codes, so the order of words shows which branch each
        // result took.
        for (int code : new int[]{1005, 1006, 1007, 1009}) {
            activity.callbacks.put(code, recorder(verdicts));
        }
        String[] camera = {android.Manifest.permission.CAMERA};
        // An empty grant array is reported as granted, giving the first word of the expected list.
        activity.onRequestPermissionsResult(1009, camera, new int[0]);
        activity.onRequestPermissionsResult(1009, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the rationale flag set, the denial is reported as onDenied; with it cleared on the
        // next call, the same denial gives onRationaleNeeded.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], true);
        activity.onRequestPermissionsResult(1009, camera, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], false);
        activity.onRequestPermissionsResult(1009, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // Code 1010 has no callback, so this call records nothing.
        activity.onRequestPermissionsResult(1010, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[granted, granted, denied, rationale]", verdicts.toString());

        // Every activity result below has result code 0, so each verdict comes from checking the
        // current device state again.
        verdicts.clear();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // The overlay setting and the app-op mode are both set to refuse, so the next 1005 result
        // is denied.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.onActivityResult(1005, 0, null);
        ShadowSettings.setCanDrawOverlays(true);
        activity.onActivityResult(1005, 0, null);
        activity.onActivityResult(1006, 0, null);
        // Code 1006 turns to granted once the enabled notification listeners setting names a
        // component in this package.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                activity.getPackageName() + "/.Listener");
        activity.onActivityResult(1006, 0, null);
        activity.onActivityResult(1007, 0, null);
        // Code 1007 turns to granted once the usage stats query returns an entry.
        shadowOf((UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("p").setFirstTimeStamp(1).setLastTimeStamp(2).build());
        activity.onActivityResult(1007, 0, null);
        // Code 1008 has no callback registered, so the list ends with six words.
        activity.onActivityResult(1008, 0, null);
        assertEquals("[denied, granted, denied, granted, denied, granted]", verdicts.toString());
    }

    @Test
    public void destroyDisposesTheHelperAndWritesTheMarkerOnce() throws Exception {
        File marker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sizeResidue");
        // Destroying without assigning a helper writes no marker.
        Robolectric.buildActivity(argeVoltageoAct.class).setup().destroy();
        assertFalse(marker.exists());

        ActivityController<argeVoltageoAct> controller = Robolectric.buildActivity(argeVoltageoAct.class).setup();
        Disposable helper = Disposables.empty();
        // With a helper set, destroy disposes it and writes the marker text.
        controller.get().helper = helper;
        controller.destroy();
        assertTrue(helper.isDisposed());
        assertEquals("tricWirePowerCo", new String(Files.readAllBytes(marker.toPath())));
        // A second destroy leaves the overwritten text "kept", so an existing marker is not
        // rewritten.
        Files.write(marker.toPath(), "kept".getBytes());
        ActivityController<argeVoltageoAct> again = Robolectric.buildActivity(argeVoltageoAct.class).setup();
        again.get().helper = Disposables.empty();
        again.destroy();
        assertEquals("kept", new String(Files.readAllBytes(marker.toPath())));
    }

    @Test
    public void scaledActivityFitsTheWidthTo360Dp() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Zero means no density is stored yet, so the first activity scales from scratch.
        ScaleHolder.density = 0;
        // The original density and text ratio are read before the activity changes the shared
        // metrics.
        float density = metrics.density;
        float textRatio = metrics.scaledDensity / metrics.density;
        argeVoltageoAct activity = Robolectric.buildActivity(argeVoltageoAct.class).setup().get();
        // The width always maps to 360 dp: for example a 1080 px wide screen gives density 3.0 and
        // densityDpi 480.
        float expected = metrics.widthPixels / 360f;
        assertEquals(expected, activity.getResources().getDisplayMetrics().density, 1e-4f);
        // scaledDensity keeps its ratio to density, so any user font scale is preserved.
        assertEquals(expected * textRatio, metrics.scaledDensity, 1e-4f);
        assertEquals((int) (160 * expected), metrics.densityDpi);

        // A second activity leaves ScaleHolder.density at the unscaled value rather than the
        // scaled one.
        Robolectric.buildActivity(argeVoltageoAct.class).setup();
        assertEquals(density, ScaleHolder.density, 0f);
    }

    @Test
    public void prefsWrapperKeepsEachType() {
        PrefsWrapper prefs = new PrefsWrapper(RuntimeEnvironment.getApplication(), "typed");
        Object[] values = {"text", 7, true, 1.5f, 9L};
        for (Object value : values) {
            // Keys are named after the value's class, for example "kInteger" for 7, and each is
            // read back with a default of the same type.
            prefs.put("k" + value.getClass().getSimpleName(), value);
            assertEquals(value, prefs.get("k" + value.getClass().getSimpleName(), defaultOf(value)));
        }
        // A double is not kept as a double: read with a String default it comes back as "2.5".
        prefs.put("d", 2.5d);
        assertEquals("2.5", prefs.get("d", ""));
        // Reading an int key with a Double or null default yields null rather than the stored 7.
        assertNull(prefs.get("kInteger", 1.0d));
        assertNull(prefs.get("kInteger", null));
    }

    /**
     * Gives a zero-like default of the value's own type; anything unmatched falls through to 0L,
     * which covers the Long in the list.
     */
    private static Object defaultOf(Object value) {
        if (value instanceof String) return "";
        if (value instanceof Integer) return 0;
        if (value instanceof Boolean) return false;
        if (value instanceof Float) return 0f;
        return 0L;
    }
}
