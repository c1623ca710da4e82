package app.loader;

/**
 * Posted by scheduleChecks to run TaskScheduler2's checks 30 seconds after the native queue.
 */
public class ResetRunnable implements Runnable {
    public final ServerScheduler scheduler;

    @Override
    public void run() {
        TaskScheduler2.getInstance(this.scheduler.context).scheduleChecks();
    }

    public ResetRunnable(ServerScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
