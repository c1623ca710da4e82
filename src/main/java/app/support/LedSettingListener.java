/*
 * Toggle handler that stores the switch state under the LED preference key, then calls
 * argeVoltageoAct.refreshFrom with the held activity.
 */
package app.support;

import luminance.bottomfetbottomfet.argeVoltageoAct;
import luminance.bottomfetbottomfet.StreetLampLight;

public class LedSettingListener implements StreetLampLight.OnToggleListener {
    public final argeVoltageoAct activity;

    public LedSettingListener(argeVoltageoAct activity) {
        this.activity = activity;
    }


    @Override
    public void onToggled(boolean on) {
        Preferences.instance.put("Key_light_led", on);
        argeVoltageoAct.refreshFrom(activity);
    }
}
