/*
 * Runs Runnables on workers created per call. schedule and scheduleDirect give each task its own
 * worker, wrapped in ThreadTrackingTask, which disposes that worker once the task has run.
 * schedulePeriodically wraps the task in DisposableTask and hands it to
 * Worker.schedulePeriodically. There, PeriodicTask reschedules itself after every run at a fixed
 * rate and corrects for wall-clock jumps larger than driftToleranceNanos. Subclasses supply
 * createWorker and scheduleInternal.
 */
package reactive;

import java.util.concurrent.TimeUnit;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import reactive.disposables.Disposable;
import reactive.internal.disposables.DisposableHelper;
import reactive.internal.disposables.EmptyDisposable;
import reactive.internal.disposables.SequentialDisposable;
import reactive.internal.schedulers.PoolWorker;

public abstract class Scheduler {

    /**
     * Read once from the system property in minutes, default 15, which is 900,000,000,000 ns.
     */
    public static final long driftToleranceNanos =
            TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));

    public Disposable scheduleDirect(Runnable run) {
        return schedule(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        // Each call gets a new worker, and the returned task disposes it after its single run.
        final Worker w = createWorker();

        ObjectHelper.requireNonNull(run, "run is null");

        ThreadTrackingTask tt = new ThreadTrackingTask(run, w);

        w.scheduleInternal(tt, delay, unit);

        return tt;
    }

    public abstract Worker createWorker();

    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker worker = createWorker();

        ObjectHelper.requireNonNull(run, "run is null");

        DisposableTask task = new DisposableTask(run, worker);

        Disposable d = worker.schedulePeriodically(task, initialDelay, period, unit);
        // EmptyDisposable.INSTANCE is passed back unchanged so callers can tell the worker refused
        // the task. Otherwise the DisposableTask is returned, and its dispose also disposes the
        // worker.
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return task;
    }

    public static abstract class Worker implements Disposable {

        public Disposable schedule(Runnable run) {
            return scheduleInternal(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleInternal(Runnable run, long delay,
                TimeUnit unit);

        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            // first takes the initial delayed schedule, and sd starts out holding first, then each
            // later pending run. Disposing sd cancels the chain.
            final SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            ObjectHelper.requireNonNull(run, "run is null");

            long periodInNanoseconds = unit.toNanos(period);
            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            // Example: initialDelay 2 s at now 10 s gives a start time of 12 s; run n is then
            // aimed at 12 s plus n periods.
            long firstStartNanoseconds = unit.toNanos(initialDelay) + firstNowNanoseconds;

            Runnable recursiveTask = new PeriodicTask(firstStartNanoseconds, run, firstNowNanoseconds, sd, periodInNanoseconds);
            Disposable d = scheduleInternal(recursiveTask, initialDelay, unit);
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.replace(d);

            return sd;
        }

        public final class PeriodicTask implements Runnable {

            public final Runnable task;

            public final long periodNanos;

            public final SequentialDisposable sequentialDisposable;

            /**
             * Number of reschedules so far; together with startInNanoseconds it fixes the ideal
             * time of the next run.
             */
            public long count;

            public long lastNowNanoseconds;

            public long startInNanoseconds;

            public PeriodicTask(long firstStartInNanoseconds, Runnable task,
                         long firstNowNanoseconds, SequentialDisposable sequentialDisposable, long periodInNanoseconds) {
                this.task = task;
                this.sequentialDisposable = sequentialDisposable;
                this.periodNanos = periodInNanoseconds;

                this.lastNowNanoseconds = firstNowNanoseconds;
                this.startInNanoseconds = firstStartInNanoseconds;
            }

            @Override
            public void run() {
                task.run();

                // Stops rescheduling once sd is disposed, including disposal from inside the task.
                if (sequentialDisposable.get() != DisposableHelper.DISPOSED) {

                    long nextTick;

                    long nowNanoseconds = now(TimeUnit.NANOSECONDS);
                    // Keep the fixed rate unless the clock jumped outside the drift tolerance
                    if (nowNanoseconds + driftToleranceNanos >= lastNowNanoseconds
                            && nowNanoseconds < lastNowNanoseconds + periodNanos + driftToleranceNanos) {
                        nextTick = startInNanoseconds + (++count * periodNanos);
                    } else {
                        long offset = nowNanoseconds + periodNanos;
                        nextTick = offset;

                        startInNanoseconds = offset - (periodNanos * (++count));
                    }
                    lastNowNanoseconds = nowNanoseconds;

                    long delay = nextTick - nowNanoseconds;
                    // replace swaps the newly scheduled run into sd, so disposing sd cancels
                    // whichever run is pending.
                    sequentialDisposable.replace(scheduleInternal(this, delay, TimeUnit.NANOSECONDS));
                }
            }
        }

        public long now(TimeUnit unit) {
            // Wall-clock milliseconds converted to unit, so sub-millisecond precision is lost and
            // clock changes show up; the drift check in PeriodicTask absorbs such jumps.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public static final class ThreadTrackingTask implements Disposable, Runnable {
        public final Runnable task;
        public final Worker worker;
        public Thread runnerThread;
        public ThreadTrackingTask(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Recorded so that dispose, called from finally on this same thread, can tell it is
            // running inside the task.
            runnerThread = Thread.currentThread();
            try {
                task.run();
            } finally {
                dispose();
                runnerThread = null;
            }
        }

        @Override
        public void dispose() {
            // On its own running thread with a PoolWorker, it marks the worker disposed and shuts
            // down its executor directly, and the disposed check makes that happen once. Any other
            // caller goes through worker.dispose.
            if (runnerThread == Thread.currentThread()
                    && worker instanceof PoolWorker) {
                PoolWorker poolWorker = (PoolWorker) worker;
                if (!poolWorker.disposed) {
                    poolWorker.disposed = true;
                    poolWorker.executor.shutdown();
                }
            } else {
                worker.dispose();
            }
        }
    }

    public static final class DisposableTask implements Disposable, Runnable {
        public final Runnable task;
        public final Worker worker;
        /**
         * volatile because dispose may run on a different thread from the one calling run.
         */
        public volatile boolean disposed;
        public DisposableTask(Runnable task, Worker worker) {
            this.task = task;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (!disposed) {
                try {
                    task.run();
                } catch (Throwable e) {
                    // throwIfFatal rethrows fatal errors as they are. Other failures dispose the
                    // worker so no later period runs, then are rethrown.
                    Exceptions.throwIfFatal(e);
                    worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(e);
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            worker.dispose();
        }
    }
}
