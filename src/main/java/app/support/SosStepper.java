/*
 * Timer task for one blink run. Each tick reads FlashController.step: below 5 it switches off on
 * even steps and on on odd ones; at 5 it cancels the repeating timer and schedules the run's
 * callback 1200 ms later on the main thread.
 */
package app.support;

public final class SosStepper implements Timers.Task {
    public final FlashController.Callback next;

    public SosStepper(FlashController.Callback callback) {
        this.next = callback;
    }

    @Override
    public void call() {
        // Starting at step 0 after turnOn, ticks one to five give off, on, off, on, off, so the
        // flash lights three times and the sixth tick ends the run.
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
                FlashController.sosTimer = Timers.delayedCall(1200, true, new Timers.Task() {
                    public void call() {
                        SosStepper.this.next.onFinished();
                    }
                });
            }
        }
        // Advanced after acting, so each tick handles the value the previous tick left.
        FlashController.step = FlashController.step + 1;
    }
}
