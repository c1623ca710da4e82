/*
 * Times the SOS flash pattern in real time. The test starts SOS from the main screen, polls the
 * torch every 20 ms for 21 seconds, and records each flash's length and the gap before it. These
 * are compared with three short, three long and three short flashes within 250 ms. tearDown stops
 * all flashing so no loop outlives the test.
 */
package app.support;

import android.hardware.camera2.CameraManager;

import com.flashlight.shine.mobile.free.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import luminance.bottomfetbottomfet.tributionActivi;

import static app.TestSupport.idle;
import static app.TestSupport.setUpDevice;
import static app.TestSupport.torchOn;
import static app.TestSupport.waitAndIdle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SosTimingTest {

    @After
    public void tearDown() {
        FlashController.stopAll();
    }

    /**
     * Watches the torch for a whole cycle and returns the length of each flash and of each gap.
     */
    private static List<long[]> flashes(CameraManager camera, long millis) throws Exception {
        List<long[]> flashes = new ArrayList<>();
        long start = System.currentTimeMillis();
        // Both marks start at the start time and on starts true, because the torch is already lit
        // when polling begins; the first record therefore has a gap of 0.
        long onSince = start;
        long offSince = start;
        boolean on = true;
        while (System.currentTimeMillis() - start < millis) {
            waitAndIdle(20);
            boolean now = torchOn(camera);
            long t = System.currentTimeMillis();
            // Off-to-on edge: a flash begins at this poll.
            if (now && !on) {
                onSince = t;
            } else if (!now && on) {
                flashes.add(new long[]{t - onSince, onSince - offSince});
                offSince = t;
            }
            on = now;
        }
        return flashes;
    }

    private static void assertAbout(long expected, long actual) {
        // The 250 ms margin allows for the 20 ms polling step and thread scheduling.
        assertTrue("expected about " + expected + " ms, was " + actual, Math.abs(expected - actual) < 250);
    }

    @Test
    public void sosButtonRunsShortLongShortThenPausesAndRepeats() throws Exception {
        CameraManager camera = setUpDevice();
        // Keeps the light off at launch so the first lit torch comes from the SOS button.
        Preferences.instance.put("h7t7iKey_startup", false);
        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        main.findViewById(R.id.all_bulletpa).performClick();
        idle();
        assertTrue(torchOn(camera));

        List<long[]> flashes = flashes(camera, 21000);
        long[] lengths = {521, 521, 521, 1214, 1214, 1214, 521, 521, 521, 521};
        // Gap before each flash: one step within a round; a round ends one step after its last
        // flash and the next starts 1200 ms later; after the third round come 2300 ms more.
        long[] gaps = {0, 521, 521, 521 + 1200, 1214, 1214, 1214 + 1200, 521, 521, 521 + 1200 + 2300};
        // 21 seconds must yield at least ten completed flashes for the index checks below.
        assertTrue("flashes: " + flashes.size(), flashes.size() >= lengths.length);
        // Index 0 is skipped: its length counts only from when polling began, not from when the
        // torch lit.
        for (int i = 1; i < lengths.length; i++) {
            assertAbout(lengths[i], flashes.get(i)[0]);
            assertAbout(gaps[i], flashes.get(i)[1]);
        }

        // The torch stays off through 3 more seconds, so no step queued before the stop lights it
        // again, and sosActive is cleared.
        FlashController.stopAll();
        idle();
        assertFalse(torchOn(camera));
        waitAndIdle(3000);
        assertFalse(torchOn(camera));
        assertEquals(false, FlashController.sosActive);
    }
}
