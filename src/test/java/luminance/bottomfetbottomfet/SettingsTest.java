/*
 * Robolectric tests for the settings screen reached from the main screen. They check that its rows
 * show stored preferences, that taps write new values, swap row icons and log analytics events,
 * and that a stored choice changes how the next main screen starts; FlashController.stopAll runs
 * after each test.
 */
package luminance.bottomfetbottomfet;

import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.flashlight.shine.mobile.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.support.FlashController;
import app.support.Preferences;

import static app.TestSupport.idle;
import static app.TestSupport.logged;
import static app.TestSupport.setUpDevice;
import static app.TestSupport.torchOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private CameraManager camera;

    @Before
    public void setUp() throws Exception {
        camera = setUpDevice();
    }

    @After
    public void tearDown() {
        FlashController.stopAll();
    }

    /**
     * Opens settings the way the app does: it clicks the main screen's button, idles so the start
     * request is recorded, then builds settings from the exact Intent the main screen started, so
     * any extras reach its onCreate.
     */
    private static argeVoltageoAct openFromMainScreen() {
        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        main.findViewById(R.id.printedcomponen).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(argeVoltageoAct.class, intent).setup().get();
    }

    private static void tap(StreetLampLight row) {
        row.container.performClick();
        idle();
    }

    /**
     * Gives the drawable resource id the row's icon was created from, which is how the assertions
     * tell which image a row shows.
     */
    private static int icon(StreetLampLight row) {
        return shadowOf(row.icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowStoredValuesAndTapsStoreThem() {
        argeVoltageoAct settings = openFromMainScreen();
        assertTrue(settings.ms_startup.checked);
        assertTrue(settings.ms_led.checked);
        assertFalse(settings.ms_screen.checked);
        assertFalse(settings.ms_back.checked);
        assertFalse(settings.ms_audio.checked);
        assertEquals(R.drawable.andscapelightla, icon(settings.ms_led));
        assertEquals(R.drawable.ntofsunshinespa, icon(settings.ms_screen));
        assertEquals(R.drawable.uationboard_par, icon(settings.ms_back));
        assertTrue(new File(WholeChromaInde.appContext.getFilesDir(), "glassFiber").exists());

        tap(settings.ms_screen);
        // Each Preferences read passes the opposite of the expected value as its default, so a key
        // that was never written fails. Tapping the screen row unchecks the LED row, and the
        // screen row takes the icon the LED row showed while checked.
        assertEquals(false, Preferences.instance.get("Key_light_led", true));
        assertFalse(settings.ms_led.checked);
        assertTrue(settings.ms_screen.checked);
        assertEquals(R.drawable.andscapelightla, icon(settings.ms_screen));

        tap(settings.ms_back);
        tap(settings.ms_audio);
        assertEquals(true, Preferences.instance.get("Key_background", false));
        assertEquals(true, Preferences.instance.get("Key_audio", false));
        assertEquals(R.drawable.spotlampligh, icon(settings.ms_back));
        assertTrue(logged("FirebaseAnalytics", "settings_background_flashlight_on_true"));
        assertTrue(logged("FirebaseAnalytics", "settings_sound_on_true"));

        tap(settings.ms_startup);
        assertEquals(false, Preferences.instance.get("h7t7iKey_startup", true));
        // Turning startup off hides ll_am_startup, and the logged event name ends in the new
        // value, false.
        assertEquals(View.GONE, settings.ll_am_startup.getVisibility());
        assertTrue(logged("FirebaseAnalytics", "settings_turn_on_at_startup_on_false"));
    }

    @Test
    public void storedChoiceChangesTheMainScreenStart() throws Exception {
        argeVoltageoAct settings = openFromMainScreen();
        tap(settings.ms_screen);
        // Called before the new main screen is built, so the torch check reflects only what that
        // screen does at start: with the screen choice stored, it lights the screen and not the
        // torch.
        FlashController.stopAll();

        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        assertFalse(torchOn(camera));
        assertTrue(main.whiteScreenOn);
    }

    @Test
    public void backFinishesAndRateOpensTheDialog() {
        // Built with no Intent, unlike openFromMainScreen. The first click must show an alert
        // dialog, and the second, made while it shows, must finish the activity.
        argeVoltageoAct settings = Robolectric.buildActivity(argeVoltageoAct.class).setup().get();
        settings.findViewById(R.id.ntegralswitch_m).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        settings.findViewById(R.id.chargepump_pare).performClick();
        // Lets ButterKnife's debouncing take clicks again, also for the tests after this one.
        idle();
        assertTrue(settings.isFinishing());
    }
}
