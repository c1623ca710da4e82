package app.support;

import luminance.flashlight.SettingsActivity;
import luminance.bottomfetbottomfet.StreetLampLight;

public class LedSettingListener implements StreetLampLight.OnToggleListener {
    public final SettingsActivity activity;

    public LedSettingListener(SettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onToggled(boolean on) {
        // Shares this key with InvertedLedSettingListener; this one stores the switch state
        // unchanged.
        Preferences.instance.put("Key_light_led", on);
        SettingsActivity.refreshFrom(activity);
    }
}
