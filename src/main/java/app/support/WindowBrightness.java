package app.support;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the brightness of an activity's window.
 */
public class WindowBrightness {

    /**
     * 0 to 255 overrides the screen brightness (255 is full); -1 gives it back to the system.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // For example, 128 gives 128 / 255 ≈ 0.50. Any negative value gives control back to the
        // system. Values above 255 are not clamped.
        params.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
