package reactive.internal.schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import reactive.Scheduler;
import reactive.disposables.Disposable;
import reactive.internal.disposables.EmptyDisposable;

/**
 * A worker over one thread of its own; once disposed it refuses new work.
 */
public class PoolWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public volatile boolean disposed;

    @Override
    public Disposable scheduleInternal(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        try {
            // A zero or negative delay runs as soon as the thread is free.
            final Future<?> future = delay <= 0 ? executor.submit(run) : executor.schedule(run, delay, unit);
            return new Disposable() {
                @Override
                public void dispose() {
                    // False means a task that is already running is not interrupted. Only one that
                    // has not started yet is stopped.
                    future.cancel(false);
                }
            };
        } catch (RejectedExecutionException e) {
            // Happens when dispose has already shut the executor down between the check above and
            // the submit.
            return EmptyDisposable.INSTANCE;
        }
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // Drops queued tasks and interrupts the one that is running.
            executor.shutdownNow();
        }
    }
}
