/*
 * Interstitial load listener that logs one analytics event on a successful load and another on
 * failure, and ignores close, pause and stop. The scheduler supplies the context used for logging.
 */
package app.loader;

import app.analytics.AnalyticsTracker;

public class SchedulerListener2 implements LoadCallback {
    public final TaskScheduler2 scheduler;

    @Override
    public void onLoaded(AdItem adItem) {
        AnalyticsTracker.logHotEvent(this.scheduler.context, "4617");
    }

    @Override
    public void onFailed(int code) {
        AnalyticsTracker.logHotEvent(this.scheduler.context, "2095");
    }

    public SchedulerListener2(TaskScheduler2 scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }
}
