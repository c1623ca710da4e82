/*
 * Toggle handler that saves the switch state under the audio preference key and logs an analytics
 * event named after it, such as settings_sound_on_true.
 */
package app.support;

import luminance.bottomfetbottomfet.argeVoltageoAct;
import luminance.bottomfetbottomfet.StreetLampLight;

public class AudioSettingListener implements StreetLampLight.OnToggleListener {
    public final argeVoltageoAct activity;

    public AudioSettingListener(argeVoltageoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        Preferences.instance.put("Key_audio", on);
        AnalyticsHelper.logEvent("settings_sound_on_" + on);
    }
}
