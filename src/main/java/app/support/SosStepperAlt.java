/*
 * Same blink-run stepper as SosStepper, the one startSequence uses with 521 ms ticks: it toggles
 * the flash off and on for steps below 5, then at step 5 cancels the repeating timer and calls
 * next after 1200 ms.
 */
package app.support;

public final class SosStepperAlt implements Timers.Task {
    public final FlashController.Callback next;

    public SosStepperAlt(FlashController.Callback callback) {
        this.next = callback;
    }

    @Override
    public void call() {
        if (FlashController.step < 5) {
            if (FlashController.step % 2 == 0) {
                FlashController.turnOff();
            } else {
                FlashController.turnOn();
            }
        } else {
            if (FlashController.pendingTimer != null) {
                FlashController.pendingTimer.dispose();
            }
            if (this.next != null) {
                // Kept in sosTimer so stopAll can cancel a run that has finished blinking but has
                // not yet called back.
                FlashController.sosTimer = Timers.delayedCall(1200, true, new Timers.Task() {
                    @Override
                    public void call() {
                        SosStepperAlt.this.next.onFinished();
                    }
                });
            }
        }
        FlashController.step = FlashController.step + 1;
    }
}
