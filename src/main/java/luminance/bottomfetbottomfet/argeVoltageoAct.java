/*
 * Settings screen with switch views for startup, LED, screen light, background and audio. onCreate
 * swaps the image pair on the LED and screen switches and makes sure a marker file exists. It then
 * loads every switch from Preferences through refreshSwitches and only after that attaches one
 * listener per switch. The back button finishes the screen and the rate button opens RatingDialog.
 */
package luminance.bottomfetbottomfet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flashlight.shine.mobile.free.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import app.support.AudioSettingListener;
import app.support.BackgroundSettingListener;
import app.support.BaseActivity;
import app.support.InvertedLedSettingListener;
import app.support.LedSettingListener;
import app.support.Preferences;
import app.support.RatingDialog;
import app.support.StartupSettingListener;

public class argeVoltageoAct extends BaseActivity {
    @BindView(R.id.enable_no) public StreetLampLight ms_led;
    @BindView(R.id.coloursensation) public StreetLampLight ms_back;
    @BindView(R.id.ordianryluminai) public StreetLampLight ms_screen;
    @BindView(R.id.al) public StreetLampLight ms_audio;
    @BindView(R.id.regionfillin) public LinearLayout ll_am_startup;
    @BindView(R.id.ldingangle_orig) public StreetLampLight ms_startup;

    @Override
    public int getContentLayout() {
        return R.layout.segment_reffer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ms_led.offImageRes = R.drawable.ntofsunshinespa;
        ms_led.onImageRes = R.drawable.andscapelightla;
        // The icon is set directly because changing the resource fields alone does not redraw it.
        ms_led.icon.setImageResource(ms_led.checked ? R.drawable.andscapelightla : R.drawable.ntofsunshinespa);
        ms_screen.offImageRes = R.drawable.ntofsunshinespa;
        ms_screen.onImageRes = R.drawable.andscapelightla;
        ms_screen.icon.setImageResource(ms_screen.checked ? R.drawable.andscapelightla : R.drawable.ntofsunshinespa);

        File folder = WholeChromaInde.appContext.getFilesDir();
        String markerPath = folder.getAbsolutePath()+ File.separator+"glassFiber";

        File markerFile = new File(markerPath);
        // The file glassFiber in the app files directory is created with fixed text only when it
        // is absent; any exception is ignored.
        if (!markerFile.exists()){
            try {
                markerFile.createNewFile();
                FileWriter fw = new FileWriter(markerPath);
                BufferedWriter bw = new BufferedWriter(fw);
                bw.write("cturingDocument");
                bw.close();
            } catch (Exception e){
            }
        }
        // Refreshing before the listeners are attached, together with setChecked not notifying,
        // keeps the loading of saved values from triggering any setting listener.
        refreshSwitches();

        ms_startup.setListener(new StartupSettingListener(this));

        ms_led.setListener(new LedSettingListener(this));

        ms_screen.setListener(new InvertedLedSettingListener(this));

        ms_back.setListener(new BackgroundSettingListener(this));

        ms_audio.setListener(new AudioSettingListener(this));
    }

    public final void refreshSwitches() {
        // Each stored value is cast to boolean, so it must be a Boolean. Startup defaults to true
        // and also shows or hides ll_am_startup.
        boolean startup = (boolean)Preferences.instance.get("h7t7iKey_startup", true);
        ms_startup.setChecked(startup);
        ll_am_startup.setVisibility(startup ? View.VISIBLE : View.GONE);

        boolean light = (boolean)Preferences.instance.get("Key_light_led", true);
        ms_led.setChecked(light);
        // LED and screen light are kept as opposites from one key: with the default true, ms_led
        // shows on and ms_screen shows off.
        ms_screen.setChecked(!light);

        boolean bg = (boolean)Preferences.instance.get("Key_background", false);
        ms_back.setChecked(bg);

        boolean audio=(boolean)Preferences.instance.get("Key_audio", false);
        ms_audio.setChecked(audio);
    }

    /**
     * Static entry point for callers holding the activity; it has the same effect as
     * refreshSwitches.
     */
    public static void refreshFrom(argeVoltageoAct setActivity) {
        setActivity.refreshSwitches();
    }

    @OnClick({ R.id.chargepump_pare, R.id.ntegralswitch_m })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.chargepump_pare:
                finish();
                break;
            case R.id.ntegralswitch_m:
                RatingDialog.show(this);
                break;
        }
    }
}
