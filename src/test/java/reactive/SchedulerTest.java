/*
 * Timing tests for PoolScheduler: a delayed task runs once, no earlier than its delay; a periodic
 * task repeats until disposed; and a periodic task that throws is not run again. Each test then
 * checks that the PoolWorker behind the returned handle is disposed or its executor shut down.
 */
package reactive;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import reactive.disposables.Disposable;
import reactive.internal.schedulers.PoolScheduler;
import reactive.internal.schedulers.PoolWorker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchedulerTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own scheduler.
     */
    private final Scheduler scheduler = new PoolScheduler();

    @Test
    public void taskRunsOnceAfterItsDelayAndShutsItsWorkerDown() throws Exception {
        final AtomicLong ranAt = new AtomicLong();
        final AtomicInteger runs = new AtomicInteger();
        long start = System.nanoTime();
        Scheduler.ThreadTrackingTask task = (Scheduler.ThreadTrackingTask) scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                ranAt.set(System.nanoTime());
                runs.incrementAndGet();
            }
        }, 200, TimeUnit.MILLISECONDS);
        // 500 ms leaves 300 ms of slack past the 200 ms delay for the single run to finish before
        // the counts are read.
        Thread.sleep(500);
        assertEquals(1, runs.get());
        assertTrue(ranAt.get() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        PoolWorker worker = (PoolWorker) task.worker;
        assertTrue(worker.disposed);
        assertTrue(worker.executor.isShutdown());
    }

    @Test
    public void periodicTaskRepeatsAtItsRateUntilDisposed() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch three = new CountDownLatch(3);
        Disposable d = scheduler.schedulePeriodically(new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
                three.countDown();
            }
        }, 50, 100, TimeUnit.MILLISECONDS);
        assertTrue(three.await(1, TimeUnit.SECONDS));
        d.dispose();
        int after = runs.get();
        // 300 ms is three periods of 100 ms, so any run started after dispose would change the
        // count.
        Thread.sleep(300);
        assertEquals(after, runs.get());
        assertTrue(((Scheduler.DisposableTask) d).worker instanceof PoolWorker);
        assertTrue(((PoolWorker) ((Scheduler.DisposableTask) d).worker).executor.isShutdown());
    }

    @Test
    public void periodicTaskThatFailsStopsItsWorker() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        Disposable d = scheduler.schedulePeriodically(new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
                throw new IllegalStateException("boom");
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
        // With no initial delay and a 50 ms period, about six runs would fit in 300 ms, so a count
        // of 1 shows the exception ended the repetition.
        Thread.sleep(300);
        assertEquals(1, runs.get());
        assertTrue(((PoolWorker) ((Scheduler.DisposableTask) d).worker).disposed);
    }
}
