package reactive.internal.schedulers;

import reactive.Scheduler;

/**
 * Gives each piece of work a PoolWorker of its own.
 */
public class PoolScheduler extends Scheduler {
    @Override
    public Worker createWorker() {
        // Each worker gets its own single-thread executor, so workers never share a thread.
        return new PoolWorker();
    }
}
