/*
 * Click handler that flips the light's checked field directly and then calls updateIcon(true) on
 * it.
 */
package app.support;

import android.view.View;

import luminance.bottomfetbottomfet.StreetLampLight;

public class ToggleClickListener implements View.OnClickListener {
    public final StreetLampLight light;

    public ToggleClickListener(StreetLampLight light) {
        this.light = light;
    }


    @Override
    public void onClick(View v) {
        light.checked = !light.checked;
        light.updateIcon(true);
    }
}
