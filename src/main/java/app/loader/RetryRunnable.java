/*
 * Delayed task that resumes TaskScheduler2's interstitial loading with the remaining placement
 * list. Each step adds 3 to the offset, so a start at 0 runs 3, then 6.
 */
package app.loader;

import java.util.List;

public class RetryRunnable implements Runnable {
    public final TaskScheduler2 scheduler;
    public final List<String> hosts;
    public final int offset;

    public RetryRunnable(TaskScheduler2 scheduler, List<String> hosts, int offset) {
        this.scheduler = scheduler;
        this.hosts = hosts;
        this.offset = offset;
    }

    @Override
    public void run() {
        TaskScheduler2.loadNext(this.scheduler, this.hosts, this.offset + 3);
    }
}
