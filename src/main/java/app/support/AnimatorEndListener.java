/*
 * Counts finished animations on the shared target and, once that count equals the target's
 * clickState, passes clickState to rateCallback (if one is set) and then sets clickState to zero.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import luminance.bottomfetbottomfet.ageToTheDeviceO;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ageToTheDeviceO target;

    public AnimatorEndListener(ageToTheDeviceO target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        target.progress++;
        // For example, with clickState 3 the third animation end fires the callback; progress
        // itself is not reset here.
        if (target.progress == target.clickState) {
            if (target.rateCallback != null) {
                target.rateCallback.onRate(target.clickState);
            }
            target.clickState = 0;
        }
    }
}
