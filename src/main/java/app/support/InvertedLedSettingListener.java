package app.support;

import luminance.flashlight.SettingsActivity;
import luminance.bottomfetbottomfet.StreetLampLight;

public class InvertedLedSettingListener implements StreetLampLight.OnToggleListener {
    public final SettingsActivity activity;

    public InvertedLedSettingListener(SettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onToggled(boolean on) {
        // Stores the opposite, so a switch turned on writes false to Key_light_led.
        Preferences.instance.put("Key_light_led", !on);
        SettingsActivity.refreshFrom(activity);
    }
}
