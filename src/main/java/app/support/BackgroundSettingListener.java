/*
 * Toggle handler that saves the switch state under the background preference key and logs an event
 * such as settings_background_flashlight_on_false.
 */
package app.support;

import luminance.bottomfetbottomfet.argeVoltageoAct;
import luminance.bottomfetbottomfet.StreetLampLight;

public class BackgroundSettingListener implements StreetLampLight.OnToggleListener {
    public final argeVoltageoAct activity;

    public BackgroundSettingListener(argeVoltageoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        Preferences.instance.put("Key_background", on);
        AnalyticsHelper.logEvent("settings_background_flashlight_on_" + on);
    }
}
