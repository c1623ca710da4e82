/*
 * Runs one SOS cycle as a chain of blink runs. onFinished starts a slow run with 1214 ms ticks;
 * 1200 ms after it ends a short run at 521 ms follows, then a 2300 ms pause, after which sosActive
 * is set and another short run starts whose end calls a fresh SosStarter. The cycle repeats until
 * stopAll cancels the timers.
 */
package app.support;

import android.util.Log;

public final class SosStarter implements FlashController.Callback {
    @Override
    public void onFinished() {
        FlashController.Callback afterShortRound = new FlashController.Callback() {
            @Override
            public void onFinished() {
                FlashController.startSequence(new FlashController.Callback() {
                    @Override
                    public void onFinished() {
                        FlashController.sosTimer = Timers.delayedCall(2300, true, new Timers.Task() {
                            @Override
                            public void call() {
                                Log.d("lpt93j", "startSos");
                                FlashController.sosActive = true;
                                FlashController.startSequence(new SosStarter());
                            }
                        });
                    }
                });
            }
        };
        // step is reset because SosStepper reads and advances the shared counter.
        FlashController.step = 0;
        FlashController.turnOn();
        FlashController.pendingTimer = Timers.repeatingCall(1214, true, new SosStepper(afterShortRound));
    }
}
