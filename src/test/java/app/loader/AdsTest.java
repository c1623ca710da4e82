package app.loader;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.flashlight.shine.mobile.free.R;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import ads.facebook.FacebookInterstitialAd;
import ads.facebook.FacebookNativeAd;
import anglestability.reflectance.esr.devicemalfunctionoperation.AdLauncher;
import app.config.VersionLogConfig;
import app.monitor.UsageGate;
import app.prefs.Prefs;
import app.support.FlashController;
import app.support.NetworkStatus;
import luminance.bottomfetbottomfet.tributionActivi;

import static app.TestSupport.idle;
import static app.TestSupport.logged;
import static app.TestSupport.setUpDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        setUpDevice();
        context = RuntimeEnvironment.getApplication();
        // The schedulers, their queues and the config are static, so each test clears them.
        // Otherwise an ad queued by an earlier test would come back here.
        ServerScheduler.instance = null;
        TaskScheduler2.instance = null;
        ServerScheduler.adQueue.clear();
        TaskScheduler2.adQueue.clear();
        VersionLogConfig.instance = null;
    }

    @After
    public void tearDown() {
        // Tests fix the network state by hand, and clearing the flag keeps it from reaching the
        // next test.
        NetworkStatus.stateKnown = false;
        FlashController.stopAll();
    }

    /**
     * Backdates the load time by loadedAgo ms so age limits can be tested without waiting.
     */
    private FacebookInterstitialAd interstitial(String placement, long loadedAgo) {
        FacebookInterstitialAd ad = new FacebookInterstitialAd(context, placement, 2, 0);
        ad.interstitialAd = new InterstitialAd(context, placement);
        ad.loadedTime = System.currentTimeMillis() - loadedAgo;
        return ad;
    }

    private FacebookNativeAd nativeAd(String placement) {
        FacebookNativeAd ad = new FacebookNativeAd(context, placement);
        ad.nativeAd = new NativeAd(context, placement);
        ad.loadedTime = System.currentTimeMillis();
        return ad;
    }

    @Test
    public void buttonPressesLoadThenShowAnInterstitial() throws Exception {
        tributionActivi main = Robolectric.buildActivity(tributionActivi.class).setup().get();
        main.findViewById(R.id.old_inverting).performClick();
        idle();
        assertEquals(1, TaskScheduler2.adQueue.size());
        assertEquals("PLACEMENT_ID_3", TaskScheduler2.adQueue.get(0).placementId);

        // The first press only queues an interstitial. After leaving, the next press shows it,
        // logs the event and empties the queue.
        main.onBackPressed();
        main.findViewById(R.id.old_inverting).performClick();
        idle();
        assertTrue(logged("AppEventsLogger", "7500_2_0"));
        assertTrue(TaskScheduler2.adQueue.isEmpty());
    }

    @Test
    public void staleAdsAreSkippedAndPruned() {
        // An ad loaded 46 minutes ago is skipped and one loaded 44 minutes ago is returned, so the
        // age limit lies between the two.
        FacebookInterstitialAd stale = interstitial("A", TimeUnit.MINUTES.toMillis(46));
        FacebookInterstitialAd fresh = interstitial("B", TimeUnit.MINUTES.toMillis(44));
        TaskScheduler2.adQueue.add(stale);
        TaskScheduler2.adQueue.add(fresh);
        assertSame(fresh, TaskScheduler2.getInstance(context).pollTask());

        // Even with the network down, scheduleChecks drops the stale ad rather than leaving it
        // queued.
        TaskScheduler2.adQueue.add(interstitial("C", TimeUnit.MINUTES.toMillis(46)));
        NetworkStatus.stateKnown = true;
        NetworkStatus.connected = false;
        TaskScheduler2.getInstance(context).scheduleChecks();
        assertTrue(TaskScheduler2.adQueue.isEmpty());
    }

    @Test
    public void takeTaskHonoursNetworkAndDailyClickCap() {
        ServerScheduler scheduler = ServerScheduler.getInstance(context);
        FacebookInterstitialAd ad = interstitial("A", 0);
        NetworkStatus.stateKnown = true;
        NetworkStatus.connected = false;
        TaskScheduler2.adQueue.add(ad);
        assertNull(scheduler.takeTask());

        NetworkStatus.connected = true;
        // The stored value is "day:count". Three clicks today block the ad, and setting "two" to 4
        // raises the cap above that count.
        Prefs.put(context, "abdOpeThr", UsageGate.currentDay() + ":3");
        assertNull(scheduler.takeTask());
        Prefs.put(context, "two", 4);
        assertSame(ad, scheduler.takeTask());

        TaskScheduler2.adQueue.add(ad);
        // A count stored under another day no longer applies, so nine clicks recorded on an old
        // day still let the ad through.
        Prefs.put(context, "abdOpeThr", "20000101:9");
        assertSame(ad, scheduler.takeTask());
    }

    @Test
    public void configuredQueueOrderPicksNativeOrInterstitialFirst() throws JSONException {
        ServerScheduler scheduler = ServerScheduler.getInstance(context);
        FacebookNativeAd nativeAd = nativeAd("N");
        FacebookInterstitialAd interstitial = interstitial("I", 0);
        ServerScheduler.adQueue.add(nativeAd);
        TaskScheduler2.adQueue.add(interstitial);
        // "quaDqu" 1 takes the native queue first; 0 takes the interstitial queue first.
        VersionLogConfig.parseJson("{\"quaDqu\":1}");
        assertSame(nativeAd, scheduler.takeTask());
        ServerScheduler.adQueue.add(nativeAd);
        VersionLogConfig.parseJson("{\"quaDqu\":0}");
        assertSame(interstitial, scheduler.takeTask());
    }

    @Test
    public void nativeAdsLoadForConfiguredPlacementsAndShowThroughAdLauncher() throws JSONException {
        ServerScheduler scheduler = ServerScheduler.getInstance(context);
        // With no "outRea" placements, refreshHosts loads nothing.
        scheduler.refreshHosts();
        idle();
        assertTrue(ServerScheduler.adQueue.isEmpty());

        VersionLogConfig.parseJson("{\"outRea\":[\"N1\"]}");
        scheduler.refreshHosts();
        idle();
        assertEquals(1, ServerScheduler.adQueue.size());
        FacebookNativeAd ad = ServerScheduler.adQueue.get(0);
        assertEquals("N1", ad.placementId);

        ad.display();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdLauncher.class.getName(), intent.getComponent().getClassName());
        // The launch comes from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<AdLauncher> screen = Robolectric.buildActivity(AdLauncher.class, intent).setup();
        // Building the launcher screen shows the ad, logs it and takes it off the queue.
        assertTrue(logged("AppEventsLogger", "5553"));
        assertTrue(ServerScheduler.adQueue.isEmpty());

        ((android.view.ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A click on the ad view adds one to today's count, the same count that takeTask checks
        // against the cap.
        assertEquals(1, UsageGate.parseDayCount((String) Prefs.get(context, "abdOpeThr", "")));
        screen.pause().stop().destroy();
        assertFalse(ad.isFresh());
    }
}
