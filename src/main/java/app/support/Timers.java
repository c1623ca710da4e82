/*
 * Wraps RxJava timers as plain callbacks. delayedCall fires a Task once after a delay and
 * repeatingCall fires it every period. Both count time on Schedulers.COMPUTATION, deliver on the
 * main thread or stay on computation as asked, and return the subscription's Disposable, which is
 * the only handle for cancelling them.
 */
package app.support;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.internal.operators.observable.ObservableTimer;

import m.a.j.Schedulers;

public class Timers {

    // One-shot timer on the computation scheduler; the action runs on the main thread or on the computation scheduler.
    public static Disposable delayedCall(long milliseconds, boolean onUiThread, final Timers.Task action) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler timerScheduler = Schedulers.COMPUTATION;
        // The operator is constructed directly rather than through Observable.timer, so the
        // argument checks are made here.
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(timerScheduler, "scheduler is null");
        // Math.max turns a negative delay into 0, so the action fires on the next scheduler turn.
        Observable<Long> delayedCommand = new ObservableTimer(Math.max(milliseconds, 0L), unit, timerScheduler);

        Scheduler observeScheduler;
        // observeOn moves only the delivery of each tick; the timing itself stays on the
        // computation scheduler.
        if (onUiThread) {
            observeScheduler = AndroidSchedulers.mainThread();
            if (observeScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
        } else {
            observeScheduler = Schedulers.COMPUTATION;
        }
        // subscribe() has no error handler, so an exception thrown by action.call goes to RxJava's
        // global error handler.
        return delayedCommand.observeOn(observeScheduler).doOnNext(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) {
                action.call();
            }
        }).subscribe();
    }

    // Repeating timer with equal initial delay and period.
    public static Disposable repeatingCall(long milliseconds, boolean onUiThread, final Timers.Task action) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler timerScheduler = Schedulers.COMPUTATION;
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(timerScheduler, "scheduler is null");
        // The initial delay equals the period, so with 521 ms the calls come at 521, 1042, 1563 ms
        // and on until the Disposable is disposed.
        Observable<Long> repeatingCommand = new ObservableInterval(Math.max(0L, milliseconds), Math.max(0L, milliseconds), unit, timerScheduler);

        Scheduler observeScheduler;
        if (onUiThread) {
            observeScheduler = AndroidSchedulers.mainThread();
            if (observeScheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
        } else {
            observeScheduler = Schedulers.COMPUTATION;
        }
        return repeatingCommand.observeOn(observeScheduler).doOnNext(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) {
                action.call();
            }
        }).subscribe();
    }

    /**
     * Callback run by both timers; it takes no arguments, so the tick value from RxJava is
     * dropped.
     */
    public interface Task {
        void call();
    }
}
