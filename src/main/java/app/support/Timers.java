package app.support;

import java.util.concurrent.TimeUnit;

public class Timers {

    // One-shot timer on the computation scheduler; the action runs on the main thread or on the computation scheduler.
    public static m.a.f.b_2 delayedCall(long milliseconds, boolean onUiThread, final Timers.Task action) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        m.a.d_2 timerScheduler = m.a.j.a_2.a;
        m.a.i.b.b_2.a(unit, "unit is null");
        m.a.i.b.b_2.a(timerScheduler, "scheduler is null");
        // Negative delays clamp to 0, so -50 runs the action at once.
        m.a.b_2<Long> delayedCommand = new m.a.i.e.a.h_2(Math.max(milliseconds, 0L), unit, timerScheduler);

        m.a.d_2 observeScheduler;
        if (onUiThread) {
            observeScheduler = m.a.e.a.a_2.a;
            // A null main-thread scheduler field throws here instead of falling back.
            if (observeScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
        } else {
            // With onUiThread false, delivery uses the same scheduler the timer runs on.
            observeScheduler = m.a.j.a_2.a;
        }
        // The emitted Long is ignored; callers keep the returned handle in pendingTimer or
        // sosTimer.
        return delayedCommand.b(observeScheduler).a(new m.a.h.b_2<Long>() {

            @Override
            public void a(Long aLong) {
                action.call();
            }
        }).c();
    }

    // Repeating timer with equal initial delay and period.
    public static m.a.f.b_2 repeatingCall(long milliseconds, boolean onUiThread, final Timers.Task action) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        m.a.d_2 timerScheduler = m.a.j.a_2.a;
        m.a.i.b.b_2.a(unit, "unit is null");
        m.a.i.b.b_2.a(timerScheduler, "scheduler is null");
        // With 521 the ticks come at 521, 1042, 1563 ms; nothing fires at 0, so callers turn the
        // light on first.
        m.a.b_2<Long> repeatingCommand = new m.a.i.e.a.d_2(Math.max(0L, milliseconds), Math.max(0L, milliseconds), unit, timerScheduler);

        m.a.d_2 observeScheduler;
        if (onUiThread) {
            observeScheduler = m.a.e.a.a_2.a;
            if (observeScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
        } else {
            observeScheduler = m.a.j.a_2.a;
        }
        return repeatingCommand.b(observeScheduler).a(new m.a.h.b_2<Long>() {

            @Override
            public void a(Long aLong) {
                action.call();
            }
        }).c();
    }

    public interface Task {
        void call();
    }
}
