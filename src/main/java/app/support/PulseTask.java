/*
 * RxJava mapping function that posts a pulse of the given star through host.post, then blocks the
 * calling thread for 200 ms so successive stars pulse in turn; it always returns an empty string.
 */
package app.support;

import android.widget.ImageView;

import luminance.bottomfetbottomfet.ageToTheDeviceO;
import io.reactivex.functions.Function;

public class PulseTask implements Function<ImageView, String> {
    public final ageToTheDeviceO host;

    public PulseTask(ageToTheDeviceO host) {
        this.host = host;
    }

    @Override
    public String apply(ImageView view) {
        host.post(new PulseRunnable(this, view));
        try {
            // An interrupt is ignored, so the pause can end early.
            Thread.sleep(200);
        } catch (Exception ignored) {
        }
        return "";
    }
}
