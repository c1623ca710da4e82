/*
 * Runs on the host's post queue to reset one star image to host.emptyStarRes and pulse it, scaling
 * both axes 1 to 1.2 and back over host.animDuration. Its AnimatorEndListener then counts the
 * finished pulse on the host, which fires the rating callback once the count reaches clickState.
 */
package app.support;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import luminance.bottomfetbottomfet.ageToTheDeviceO;

public class PulseRunnable implements Runnable {
    public final PulseTask owner;
    public final ImageView view;

    public PulseRunnable(PulseTask owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ageToTheDeviceO host = owner.host;
        view.setImageResource(host.emptyStarRes);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.f, 1.2f, 1.f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.f, 1.2f, 1.f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(host.animDuration);
        // Playing both animators together keeps the X and Y scale in step.
        set.play(scaleX).with(scaleY);
        set.addListener(new AnimatorEndListener(host));
        set.start();
    }
}
