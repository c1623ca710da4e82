/*
 * Toggle handler for an inverted switch: it stores the opposite of the switch state under the LED
 * preference key, so switching on saves false, then refreshes the activity.
 */
package app.support;

import luminance.bottomfetbottomfet.argeVoltageoAct;
import luminance.bottomfetbottomfet.StreetLampLight;

public class InvertedLedSettingListener implements StreetLampLight.OnToggleListener {
    public final argeVoltageoAct activity;

    public InvertedLedSettingListener(argeVoltageoAct activity) {
        this.activity = activity;
    }


    @Override
    public void onToggled(boolean on) {
        Preferences.instance.put("Key_light_led", !on);
        argeVoltageoAct.refreshFrom(activity);
    }
}
