/*
 * Drives the dialog opened by RatingDialog.show on a Robolectric activity through its star view
 * ageToTheDeviceO. Each test shows the dialog and lets the stars pulse by sleeping and idling the
 * main looper in turn. It then clicks stars and buttons and checks the started intents, the stored
 * boolean preference and the logged analytics events. Network state is forced through the
 * NetworkStatus static fields, and tearDown clears stateKnown so later tests query the system
 * again.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.flashlight.shine.mobile.free.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import luminance.bottomfetbottomfet.ageToTheDeviceO;

import static android.os.Looper.getMainLooper;
import static app.TestSupport.logged;
import static app.TestSupport.setUpDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        setUpDevice();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetworkStatus.stateKnown = false;
    }

    /**
     * Lets the stars pulse: each one is posted from the computation thread 200 ms apart and
     * animates for 130 ms.
     */
    private static void pulse() throws InterruptedException {
        // Both steps are needed each round: the real sleep lets the background thread post the
        // next star, and idling the looper runs what it posted; eight rounds cover 1600 ms.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(200);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static ageToTheDeviceO showDialog(Activity activity) throws InterruptedException {
        RatingDialog.show(activity);
        // The star view is looked up before pulsing, in the newest dialog, so it belongs to the
        // dialog just shown.
        ageToTheDeviceO stars = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tapposition);
        pulse();
        return stars;
    }

    private static int image(ImageView star) {
        // Compares images by the resource id the shadow recorded when each drawable was created.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fiveStarsOpenTheStorePage() throws Exception {
        ageToTheDeviceO stars = showDialog(activity);
        // With no tap, the fifth star still shows the empty image after the pulses, yet confirming
        // opens the store page and logs five stars.
        assertEquals(stars.emptyStarRes, image(stars.star5));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.elative_tableor).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(true, Preferences.instance.get("h7t7iKE34taeedaw4eed", false));
        assertTrue(logged("FirebaseAnalytics", "rate_5_stars"));
    }

    @Test
    public void firstTapPicksTheCountUntilThePulsesEnd() throws Exception {
        ageToTheDeviceO stars = showDialog(activity);
        // The first tap fixes the count at 3; the second tap, made while the stars still pulse, is
        // ignored.
        stars.star3.performClick();
        stars.star1.performClick();
        assertEquals(3, stars.getStar());
        // After another pulse cycle the images no longer show the pick (third empty, fourth
        // filled) and clickState is back to 0, so the next tap picks a new count.
        pulse();
        assertEquals(stars.emptyStarRes, image(stars.star3));
        assertEquals(stars.filledStarRes, image(stars.star4));
        assertEquals(0, stars.clickState);
        stars.star2.performClick();
        assertEquals(2, stars.getStar());
    }

    /**
     * Shows the dialog, picks two stars and confirms; returns the rating dialog.
     */
    private AlertDialog rateTwoStars(boolean online) throws InterruptedException {
        // Forcing a known state makes NetworkStatus skip the system query, so online or offline is
        // decided here.
        NetworkStatus.stateKnown = true;
        NetworkStatus.connected = online;
        ageToTheDeviceO stars = showDialog(activity);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        stars.star2.performClick();
        rating.findViewById(R.id.elative_tableor).performClick();
        return rating;
    }

    @Test
    public void fewerStarsOnlineAskForFeedbackByMail() throws Exception {
        AlertDialog rating = rateTwoStars(true);
        assertTrue(logged("FirebaseAnalytics", "rate_below_5_stars"));

        // Online, a rating below five opens a second dialog on top of the rating one.
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(rating, feedback);
        feedback.findViewById(R.id.lightfitting).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(true, Preferences.instance.get("h7t7iKE34taeedaw4eed", false));
    }

    /**
     * A device with neither the store app nor a mail app: each choice still counts.
     */
    @Test
    public void withoutStoreOrMailAppTheChoiceStillCounts() throws Exception {
        // With checkActivities on, Robolectric throws when no activity resolves an intent, which
        // stands for a device without store or mail apps.
        shadowOf(activity.getApplication()).checkActivities(true);
        rateTwoStars(true);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lightfitting).performClick();
        assertEquals(true, Preferences.instance.get("h7t7iKE34taeedaw4eed", false));

        // A fresh dialog confirmed with no tap still logs five stars, even though the store intent
        // cannot start.
        showDialog(activity);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.elative_tableor).performClick();
        assertTrue(logged("FirebaseAnalytics", "rate_5_stars"));
    }

    @Test
    public void feedbackDialogOnlyWhenOnlineAndItsOtherButtonCloses() throws Exception {
        // Offline, no feedback dialog follows, so the newest dialog is still the rating one.
        AlertDialog rating = rateTwoStars(false);
        assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());

        rateTwoStars(true);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        // The feedback dialog's other button only dismisses it: no activity starts and the
        // preference stays false.
        feedback.findViewById(R.id.satuiatedpolyes).performClick();
        assertTrue(!feedback.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(false, Preferences.instance.get("h7t7iKE34taeedaw4eed", false));
    }
}
