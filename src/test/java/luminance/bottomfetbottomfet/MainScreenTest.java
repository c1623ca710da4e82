/*
 * Drives the main screen activity tributionActivi under Robolectric. Button presses switch the
 * torch, the SOS loop, the white screen and a blinking warning. Tests check the shadow camera's
 * torch state, drawable resource ids, window brightness, the analytics log and preferences. press
 * clicks and then idles, so work the click posts has run before any assert. Later tests cover the
 * lifecycle: which stops keep the light on, how launch follows the startup preferences, and when
 * the rating prompt appears.
 */
package luminance.bottomfetbottomfet;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.flashlight.shine.mobile.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.support.FlashController;
import app.support.Preferences;

import static app.TestSupport.idle;
import static app.TestSupport.logged;
import static app.TestSupport.setUpDevice;
import static app.TestSupport.torchOn;
import static app.TestSupport.waitAndIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private CameraManager camera;

    @Before
    public void setUp() throws Exception {
        // setUpDevice returns the camera manager that torchOn later reads.
        camera = setUpDevice();
        // These tests start with the light off.
        Preferences.instance.put("h7t7iKey_startup", false);
    }

    @After
    public void tearDown() {
        FlashController.stopAll();
    }

    private static void press(tributionActivi activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static float brightness(tributionActivi activity) {
        // BRIGHTNESS_OVERRIDE_NONE means the window follows the system brightness.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void lightButtonTurnsTorchOnAndOff() throws Exception {
        // The notification sound is asked for first; it must not keep the light from switching.
        Preferences.instance.put("Key_audio", true);
        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        // Switching on changes both the header and the switch images; switching off restores the
        // other pair.
        press(main, R.id.rating_origin);
        assertTrue(torchOn(camera));
        assertEquals(R.drawable.risingedge, drawable(main.iv_am_header));
        assertEquals(R.drawable.hwisedirection_, drawable(main.iv_am_swi));
        assertTrue(logged("FirebaseAnalytics", "main_interface_flashlight_on"));

        press(main, R.id.rating_origin);
        assertFalse(torchOn(camera));
        assertEquals(R.drawable.aracteristicsse, drawable(main.iv_am_header));
        assertEquals(R.drawable.holelocatio, drawable(main.iv_am_swi));
        assertTrue(logged("FirebaseAnalytics", "main_interface_flashlight_off"));
    }

    @Test
    public void sosButtonStartsAndStopsTheLoop() throws Exception {
        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        // SOS lights the torch at once; by 700 ms the first short flash has ended.
        press(main, R.id.all_bulletpa);
        assertTrue(FlashController.sosActive);
        assertTrue(torchOn(camera));
        assertEquals(R.drawable.uminousintensit, drawable(main.iv_am_sos));
        waitAndIdle(700);
        assertFalse(torchOn(camera));

        // While SOS runs, the light button only stops it.
        press(main, R.id.rating_origin);
        assertFalse(FlashController.sosActive);
        assertFalse(torchOn(camera));
        assertEquals(R.drawable.lameprooflumina, drawable(main.iv_am_sos));

        // Starting and stopping back to back leaves the torch dark for 1.2 s, so no step queued by
        // the brief loop lights it again.
        press(main, R.id.all_bulletpa);
        press(main, R.id.all_bulletpa);
        assertFalse(FlashController.sosActive);
        waitAndIdle(1200);
        assertFalse(torchOn(camera));
        assertTrue(logged("FirebaseAnalytics", "main_interface_sos_off"));
    }

    @Test
    public void whiteScreenAndWarningCloseOnBack() throws Exception {
        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        press(main, R.id.rating_origin);
        // Opening the white screen turns the torch off and sets the window to full brightness.
        press(main, R.id.old_inverting);
        assertFalse(torchOn(camera));
        assertEquals(1f, brightness(main), 0f);
        assertEquals(View.VISIBLE, main.tv_am_white.getVisibility());
        // Back closes the white screen and restores brightness instead of finishing the activity.
        main.onBackPressed();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(main), 0f);
        assertEquals(View.GONE, main.tv_am_white.getVisibility());
        assertFalse(main.isFinishing());

        // The warning blinks: the first bar's colour differs between 700 ms and 1366 ms after it
        // opens.
        press(main, R.id.nor_bottomupdes);
        assertEquals(View.VISIBLE, main.ll_am_warn.getVisibility());
        waitAndIdle(700);
        int first = ((android.graphics.drawable.ColorDrawable) main.tv_am_warn_1.getBackground()).getColor();
        waitAndIdle(666);
        int second = ((android.graphics.drawable.ColorDrawable) main.tv_am_warn_1.getBackground()).getColor();
        assertNotEquals(first, second);
        // After back, warningCount holds still for 1400 ms, so the blink loop has stopped.
        main.onBackPressed();
        assertEquals(View.GONE, main.ll_am_warn.getVisibility());
        int count = main.warningCount;
        waitAndIdle(1400);
        assertEquals(count, main.warningCount);
    }

    @Test
    public void lightStaysOnForSettingsAndGoesOffOnOtherStops() throws Exception {
        ActivityController<tributionActivi> controller = Robolectric.buildActivity(tributionActivi.class).setup();
        tributionActivi main = controller.get();
        press(main, R.id.rating_origin);
        // Leaving for the settings activity keeps the torch lit through pause and stop.
        press(main, R.id.printedcomponen);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(argeVoltageoAct.class.getName(), settings.getComponent().getClassName());
        controller.pause().stop();
        assertTrue(torchOn(camera));

        controller.restart().resume();
        // After these presses, a stop that does not lead to settings turns the torch off, clears
        // warningOn and creates the cache marker.
        press(main, R.id.nor_bottomupdes);
        press(main, R.id.rating_origin);
        File marker = new File(WholeChromaInde.appContext.getCacheDir(), "ransientStabili");
        assertFalse(marker.exists());
        controller.pause().stop();
        assertFalse(torchOn(camera));
        assertFalse(main.warningOn);
        assertTrue(marker.exists());

        // With the background preference on, the torch stays lit across an ordinary stop.
        Preferences.instance.put("Key_background", true);
        controller.restart().resume();
        press(main, R.id.rating_origin);
        controller.pause().stop();
        assertTrue(torchOn(camera));
    }

    @Test
    public void startUpLightFollowsTheSettings() throws Exception {
        // With the startup preference on, launch lights the torch without any press.
        Preferences.instance.put("h7t7iKey_startup", true);
        Robolectric.buildActivity(tributionActivi.class).setup();
        assertTrue(torchOn(camera));
        FlashController.stopAll();

        // With the LED preference off, launch opens the white screen instead of the torch.
        Preferences.instance.put("Key_light_led", false);
        tributionActivi white = Robolectric.buildActivity(tributionActivi.class).setup().get();
        assertFalse(torchOn(camera));
        assertTrue(white.whiteScreenOn);
    }

    @Test
    public void ratePromptComesOnALaterLaunchOnceIn12Hours() {
        // The first launch shows no prompt; the second one does.
        Robolectric.buildActivity(tributionActivi.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Robolectric.buildActivity(tributionActivi.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.dismiss();

        // reset forgets recorded dialogs, so the null below shows that a third launch within 12
        // hours prompts nothing.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(tributionActivi.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Moving the stored time back 13 h (46,800,000 ms), past the 12 h window, makes the next
        // launch prompt again.
        Preferences.instance.put("h7t7iKE234rtaserqerssssME", System.currentTimeMillis() - 13 * 3600 * 1000L);
        Robolectric.buildActivity(tributionActivi.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
