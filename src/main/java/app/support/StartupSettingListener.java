/*
 * Toggle handler that saves the switch state under the startup preference key, refreshes the
 * activity and logs an event such as settings_turn_on_at_startup_on_false.
 */
package app.support;

import luminance.bottomfetbottomfet.argeVoltageoAct;
import luminance.bottomfetbottomfet.StreetLampLight;

public class StartupSettingListener implements StreetLampLight.OnToggleListener {
    public final argeVoltageoAct activity;

    public StartupSettingListener(argeVoltageoAct activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean on) {
        Preferences.instance.put("h7t7iKey_startup", on);
        argeVoltageoAct.refreshFrom(activity);
        AnalyticsHelper.logEvent("settings_turn_on_at_startup_on_" + on);
    }
}
