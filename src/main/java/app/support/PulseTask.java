package app.support;

import android.widget.ImageView;

import luminance.flashlight.RatingView;
import m.a.h.c_2;

public class PulseTask implements c_2<ImageView, String> {
    public final RatingView host;

    public PulseTask(RatingView h) {
        this.host = h;
    }

    @Override
    public String a(ImageView i) {
        host.post(new PulseRunnable(this, i));
        try {
            // Blocks the calling thread 200 ms after posting, so successive views pulse 200 ms
            // apart; interruption is swallowed.
            Thread.sleep(200);
        } catch (Exception ignored) {
        }
        return "";
    }
}
