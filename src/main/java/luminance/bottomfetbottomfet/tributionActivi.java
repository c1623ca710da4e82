/*
 * Runs the main light screen. onCreate may switch on the torch or the white screen at launch and
 * decides whether to show the rating dialog. Each button in onClick first tries to show an ad from
 * one of two schedulers, then changes torch, SOS, white-screen or warning state, and
 * refreshButtonIcons redraws three icons from FlashController's static flags. whiteScreenOn and
 * warningOn record which full-brightness overlay is visible, and both onBackPressed and onStop
 * undo them. backgroundEnabled is cleared just before the settings screen opens and set again in
 * onResume, so onStop leaves the light running for that trip.
 */
package luminance.bottomfetbottomfet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.loader.AdItem;
import app.loader.TaskScheduler2;
import app.loader.ServerScheduler;
import app.support.AnalyticsHelper;
import app.support.BaseActivity;
import app.support.FlashController;
import app.support.Preferences;
import app.support.RatingDialog;
import app.support.SingletonHelper;
import app.support.SosStarter;
import app.support.TextToggleTask;
import app.support.Timers;
import app.support.WindowBrightness;

import butterknife.BindView;
import butterknife.OnClick;

import com.flashlight.shine.mobile.free.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Random;

import io.reactivex.disposables.Disposable;

/**
 * Main screen that switches between torch, SOS, full-brightness white screen and a warning
 * overlay. Every button first calls showQueuedAd, and any exception from it is swallowed so
 * the button's own action still runs.
 */
public class tributionActivi extends BaseActivity {

    @BindView(R.id.bondingsheet)
    public TextView tv_am_warn_1;
    @BindView(R.id.eneratortermina)
    public TextView tv_am_warn_2;
    @BindView(R.id.fullcutofflumin)
    public LinearLayout ll_am_warn;
    @BindView(R.id.w)
    public TextView tv_am_white;
    @BindView(R.id.high_radiantflu)
    public ImageView iv_am_header;
    @BindView(R.id.ibrationservice)
    public ImageView iv_am_sos;
    @BindView(R.id.ointlightsource)
    public ImageView iv_am_swi;

    public int offColor = Color.parseColor("#333333");
    public int onColor = Color.parseColor("#ffff00");
    /**
     * Handle of the repeating text toggle started with the warning overlay; disposed when the
     * warning is closed by back or by onStop.
     */
    public Disposable warningTimer;
    public boolean whiteScreenOn = false;
    /**
     * Set back to 0 each time the warning overlay is opened.
     */
    public int warningCount = 0;
    /**
     * False only between the settings click and the next onResume; while false, onStop keeps the
     * flashlight on.
     */
    public boolean backgroundEnabled = true;
    public boolean warningOn = false;

    @Override
    public int getContentLayout() {
        return R.layout.carlamp_uppe;
    }

    @Override
    public boolean keepScreenOn() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Turn off white screen
        if (whiteScreenOn) {
            // Ends the white screen when the activity leaves view. Both exit paths, here and in
            // onBackPressed, pass -1 after the 255 that opened the mode.
            WindowBrightness.setBrightness(this, -1);
            tv_am_white.setVisibility(View.GONE);
            whiteScreenOn = false;
        }

        // Turn off warning
        if (warningOn) {
            WindowBrightness.setBrightness(this, -1);
            ll_am_warn.setVisibility(View.GONE);
            warningOn = false;

            // Stops the repeating toggle so it no longer runs after the overlay is hidden.
            if (warningTimer != null) {
                warningTimer.dispose();
            }

            // When onStop closes the warning and the cache file does not exist yet, creates it and
            // writes a fixed string into it. Later stops find it and skip the write. Any I/O
            // failure is ignored so stopping continues.
            File folder = WholeChromaInde.appContext.getCacheDir();
            File tempFile = new File(folder.getAbsolutePath() + File.separator + "ransientStabili");

            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                    try (FileWriter fw = new FileWriter(tempFile.getAbsolutePath());
                         BufferedWriter bf = new BufferedWriter(fw)) {
                        bf.write("uminousIntensit");
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Turn off flashlight
        if (backgroundEnabled && !(Boolean) Preferences.instance.get("Key_background", Boolean.FALSE)) {
            if (FlashController.sosActive) {
                FlashController.stopAll();
            }
            else {
                FlashController.turnOff();
            }
        }

        // Redraws the icons so they match the light just switched off.
        refreshButtonIcons();
    }

    @OnClick({R.id.all_bulletpa, R.id.old_inverting, R.id.nor_bottomupdes, R.id.rating_origin, R.id.printedcomponen, R.id.fullcutofflumin, R.id.w})
    public void onClick(View view) {
        // Starts as null; the SOS and torch branches set an "on" name and overwrite it when they
        // switch something off.
        String analyticsEventName = null;
        // Taps on the warning overlay (fullcutofflumin) and the white view (w) also reach here,
        // but they match no case, so they change nothing.
        switch (view.getId()) {
            case R.id.all_bulletpa:
                analyticsEventName = "main_interface_sos_on";
                try {
                    showQueuedAd();
                } catch (Exception ignored) { }
                // Toggles SOS. An active sequence is stopped and logged as off. Otherwise
                // sosActive is set before startSequence, so refreshButtonIcons below already shows
                // the SOS icons.
                if (FlashController.sosActive) {
                    FlashController.stopAll();
                    analyticsEventName = "main_interface_sos_off";
                }
                else {
                    Log.d("lpt93j", "startSos");
                    FlashController.sosActive = true;
                    FlashController.startSequence(new SosStarter());
                }
                AnalyticsHelper.logEvent(analyticsEventName);
                refreshButtonIcons();
                break;
            case R.id.old_inverting:
                try {
                    showQueuedAd();
                } catch (Exception ignored) { }
                // Stops torch or SOS before raising the window to brightness 255 and showing the
                // white view, so only one light source is active.
                FlashController.stopAll();
                WindowBrightness.setBrightness(this, 255);
                tv_am_white.setVisibility(View.VISIBLE);
                whiteScreenOn = true;
                refreshButtonIcons();
                AnalyticsHelper.logEvent("main_interface_screen");
                break;
            case R.id.nor_bottomupdes:
                try {
                    showQueuedAd();
                } catch (Exception ignored) { }
                // Same switch-over as the white screen, plus a repeating TextToggleTask with
                // period 666L. Its handle is kept so back or onStop can dispose it.
                FlashController.stopAll();
                WindowBrightness.setBrightness(this, 255);
                ll_am_warn.setVisibility(View.VISIBLE);
                warningOn = true;
                warningCount = 0;
                warningTimer = Timers.repeatingCall(666L, true, new TextToggleTask(this));
                refreshButtonIcons();
                AnalyticsHelper.logEvent("main_interface_warning");
                break;
            case R.id.rating_origin:
                analyticsEventName = "main_interface_flashlight_on";
                try {
                    showQueuedAd();
                } catch (Exception ignored) { }
                // Plays the default notification sound first when the audio preference (default
                // false) is true; a missing ringtone or a playback failure is ignored.
                if ((Boolean) Preferences.instance.get("Key_audio", Boolean.FALSE)) {
                    try {
                        RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
                    } catch (Exception ignored) { }
                }

                // While SOS runs, this button only stops it and returns early, so no analytics
                // event is logged. Example: SOS is on, user taps, stopAll runs, the icons show the
                // torch off, and nothing is logged.
                if (FlashController.sosActive) {
                    FlashController.stopAll();
                    refreshButtonIcons();
                    return;
                }

                // Otherwise toggles the torch, logging flashlight_off when turning off and keeping
                // flashlight_on when turning on.
                if (FlashController.torchOn) {
                    FlashController.turnOff();
                    analyticsEventName = "main_interface_flashlight_off";
                }
                else {
                    FlashController.turnOn();
                }
                AnalyticsHelper.logEvent(analyticsEventName);
                refreshButtonIcons();
                break;
            case R.id.printedcomponen:
                try {
                    showQueuedAd();
                } catch (Exception ignored) { }
                // Cleared so the onStop caused by opening settings keeps the light on; onResume
                // sets it back.
                backgroundEnabled = false;
                startActivity(new Intent(this, argeVoltageoAct.class));
                AnalyticsHelper.logEvent("main_interface_settings");

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Startup light: torch or white screen
        boolean turnOnLight = (Boolean) Preferences.instance.get("h7t7iKey_startup", Boolean.TRUE);
        if (turnOnLight) {
            if ((Boolean) Preferences.instance.get("Key_light_led", Boolean.TRUE)) {
                FlashController.turnOn();
                // After turning the torch on, synchronously commits a false flag to a separate
                // private preferences file.
                SharedPreferences prefs = WholeChromaInde.appContext.getSharedPreferences("tfluorescentlam", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("telecom", false);
                edit.commit();
            }
            else {
                WindowBrightness.setBrightness(this, 255);
                tv_am_white.setVisibility(View.VISIBLE);
                whiteScreenOn = true;
            }
        }

        refreshButtonIcons();
        // Rate Dialog Check
        boolean showRateDialog = false;
        // The dialog needs the first flag false and the second (default false) still false. The
        // first flag defaults to true and is set false at the end of this method, so a launch
        // where it still holds true skips the dialog.
        if (!(Boolean) Preferences.instance.get("h7t7iKE34rsdasf5awzaPP", Boolean.TRUE) && !(Boolean) Preferences.instance.get("h7t7iKE34taeedaw4eed", Boolean.FALSE)) {
            long lastRateCheck = (Long) Preferences.instance.get("h7t7iKE234rtaserqerssssME", 0L);
            // 12 hours is 43,200,000 ms, which fits in an int. With the default stored time of 0,
            // any current time exceeds it, so the first eligible launch shows the dialog; after
            // that, at most once per 12 hours from the stored time.
            if ((System.currentTimeMillis() - lastRateCheck) > (1000 * 60 * 60 * 12)) {
                showRateDialog = true;
            }
        }

        if (showRateDialog) {
            RatingDialog.show(this);
            // Stores the show time so the next 12-hour gap is measured from this dialog.
            Preferences.instance.put("h7t7iKE234rtaserqerssssME", System.currentTimeMillis());
        }

        Preferences.instance.put("h7t7iKE34rsdasf5awzaPP", Boolean.FALSE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared static camera when this activity is destroyed; release errors are
        // ignored.
        try {
            if (FlashController.camera != null) {
                FlashController.camera.release();
            }
        } catch (Exception ignored) { }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open white screen first, then an open warning, and leaves the activity
        // only when neither is showing. Unlike onStop, it writes no cache file.
        if (whiteScreenOn) {
            WindowBrightness.setBrightness(this, -1);
            tv_am_white.setVisibility(View.GONE);
            whiteScreenOn = false;
            return;
        }

        if (warningOn) {
            WindowBrightness.setBrightness(this, -1);
            ll_am_warn.setVisibility(View.GONE);
            warningOn = false;

            if (warningTimer != null) {
                warningTimer.dispose();
            }

            return;
        }

        super.onBackPressed();
    }

    public void showQueuedAd() {
        // throw null raises a NullPointerException when SingletonHelper returns no instance. Every
        // caller catches it, so no ad is shown and the button's action continues.
        if (SingletonHelper.getInstance(this) == null) throw null;
        WholeChromaInde ctx = WholeChromaInde.instance;

        Random r = new Random();
        // nextInt(2) yields 0 or 1 with equal odds and picks which scheduler is tried first. The
        // other scheduler is the fallback when the first has nothing queued.
        int action = r.nextInt(2);

        switch (action) {
            case 1:
                AdItem nativeFirstAd = ServerScheduler.getInstance(ctx).takeTask();

                if (nativeFirstAd == null) {
                    nativeFirstAd = TaskScheduler2.getInstance(ctx).pollTask();
                }

                if (nativeFirstAd != null) {
                    nativeFirstAd.display();
                }

                // After one display attempt, both schedulers are asked to refill: the one tried
                // first gets argument 0 and the other gets 7.
                ServerScheduler.getInstance(ctx).scheduleDelayed(0);
                TaskScheduler2.getInstance(ctx).scheduleRefresh(7);
                break;

            case 0:
                AdItem interstitialFirstAd = TaskScheduler2.getInstance(ctx).pollTask();

                if (interstitialFirstAd == null) {
                    interstitialFirstAd = ServerScheduler.getInstance(ctx).takeTask();
                }

                if (interstitialFirstAd != null) {
                    interstitialFirstAd.display();
                }

                // Mirror of case 1 with the roles swapped: TaskScheduler2 gets 0 and
                // ServerScheduler gets 7.
                TaskScheduler2.getInstance(ctx).scheduleRefresh(0);
                ServerScheduler.getInstance(ctx).scheduleDelayed(7);
                break;
        }
    }

    public final void refreshButtonIcons() {
        // SOS shows its own SOS icon plus the same header and switch icons as a lit torch. The
        // early return keeps the torch branch from overriding them.
        if (FlashController.sosActive) {
            this.iv_am_sos.setImageResource(R.drawable.uminousintensit);
            this.iv_am_header.setImageResource(R.drawable.risingedge);
            this.iv_am_swi.setImageResource(R.drawable.hwisedirection_);
            return;
        }

        this.iv_am_sos.setImageResource(R.drawable.lameprooflumina);
        if (FlashController.torchOn) {
            this.iv_am_header.setImageResource(R.drawable.risingedge);
            this.iv_am_swi.setImageResource(R.drawable.hwisedirection_);
        }
        else {
            this.iv_am_header.setImageResource(R.drawable.aracteristicsse);
            this.iv_am_swi.setImageResource(R.drawable.holelocatio);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores normal onStop behaviour after returning from settings.
        backgroundEnabled = true;
    }
}
