/*
 * Delayed task that refreshes ServerScheduler's native ad queue when the handler runs it.
 */
package app.loader;

public class CheckRunnable implements Runnable {
    public final ServerScheduler scheduler;

    @Override
    public void run() {
        this.scheduler.refreshHosts();
    }

    public CheckRunnable(ServerScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
