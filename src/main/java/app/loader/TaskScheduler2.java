/*
 * Keeps a process-wide queue of Facebook interstitial ads, parallel to ServerScheduler's native
 * queue, and refills it from the list getBiaList returns. scheduleChecks prunes stale ads. When
 * fewer remain than IDs, refresh picks IDs round-robin, skips those already queued, loads the
 * first and chains the rest through loadNext every 3 seconds, with the offset rising by 3. Message
 * 71 runs the checks, and message 70 clears the loading flag that blocks overlapping batches.
 * Consumers take ads with pollTask and remove them with removeTask.
 */
package app.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ads.facebook.FacebookInterstitialAd;
import app.analytics.AnalyticsTracker;
import app.config.VersionLogConfig;
import app.support.NetworkStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class TaskScheduler2 {
    /**
     * Written only by getInstance; after the first creation it refers to the same object as
     * instance.
     */
    public static TaskScheduler2 pendingInstance;
    /**
     * Static, so all instances share one FIFO of loaded interstitials.
     */
    public static final List<FacebookInterstitialAd> adQueue = Collections.synchronizedList(new LinkedList<FacebookInterstitialAd>());
    public static boolean legacyMode = false;
    public static volatile TaskScheduler2 instance = null;
    public FacebookInterstitialAd currentAd;
    /**
     * True while a load batch runs. scheduleChecks returns early while it is set, and the end of
     * the batch or message 70 clears it.
     */
    public boolean loading;
    /**
     * Offset given to a batch's first load; each later load in the batch adds 3.
     */
    public int startOffset;

    /**
     * Runs on the main thread. Message 70 is the loading timeout and clears the flag, message 71
     * runs scheduleChecks, and anything else is ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 70:
                    loading = false;
                    return;
                case 71:
                    scheduleChecks();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Round-robin index into the bia list. MAX_VALUE exceeds any size, so the first pick starts at
     * a random index.
     */
    public int hostIndex = Integer.MAX_VALUE;
    public final Context context;

    /**
     * One step of a batch: removes and loads the first remaining ID at the given offset, then
     * reposts itself via RetryRunnable after 3 seconds. A null or empty list ends the batch by
     * clearing loading and any pending message 70. Three IDs started at offset 0 load at offsets
     * 0, 3 and 6, and the step at 9 finds the list empty.
     */
    public static void loadNext(TaskScheduler2 scheduler, List<String> placementIds, int offset) {
        // A null scheduler throws NullPointerException.
        if (scheduler == null) {
            throw null;
        }
        if (legacyMode) {
            appendCentury(0, null, 0, 0, 0);
            throw null;
        }
        try {
            if (placementIds != null && !placementIds.isEmpty()) {
                Iterator<String> it = placementIds.iterator();
                if (it.hasNext()) {
                    String placementId = it.next();
                    // Removing from the shared list means the next step sees only the remainder.
                    it.remove();
                    FacebookInterstitialAd ad = new FacebookInterstitialAd(scheduler.context, placementId, 2, offset);
                    ad.listener = new SchedulerListener2(scheduler);
                    ad.loadInterstitial();
                    if (scheduler.handler != null) {
                        scheduler.handler.postDelayed(new RetryRunnable(scheduler, placementIds, offset), TimeUnit.SECONDS.toMillis(3));
                    }
                    AnalyticsTracker.logHotEvent(scheduler.context, "1033");
                }
            } else {
                scheduler.loading = false;
                Handler handler = scheduler.handler;
                if (handler != null && handler.hasMessages(70)) {
                    scheduler.handler.removeMessages(70);
                }
            }
        } catch (Exception e) {
        }
    }

    // Always ends by throwing; the century prefix is never used
    public static void appendCentury(int year, SimpleDateFormat format, int month, int day, int hour) {
        if (year >= 0 && year < 60) {
            new StringBuilder().append("20");
            throw null;
        }
        new StringBuilder().append("19");
        throw null;
    }

    /**
     * Lazily creates one instance with the first caller's context. The locked re-check stops two
     * threads that race past the null test from each creating one.
     */
    public static TaskScheduler2 getInstance(Context context) {
        TaskScheduler2 current = instance;
        if (current == null) {
            pendingInstance = current;
            synchronized (TaskScheduler2.class) {
                if ((pendingInstance = instance) == null) {
                    instance = pendingInstance = new TaskScheduler2(context);
                }
            }
        }
        return instance;
    }

    public TaskScheduler2(Context context) {
        this.context = context;
    }

    /**
     * Drops every ad whose isFresh is false; null entries are kept and any exception is swallowed.
     */
    public final void removeInvalid() {
        try {
            if (adQueue != null && !adQueue.isEmpty()) {
                Iterator<FacebookInterstitialAd> it = adQueue.iterator();
                while (it.hasNext()) {
                    FacebookInterstitialAd facebookInterstitialAd = it.next();
                    if (facebookInterstitialAd != null && !facebookInterstitialAd.isFresh()) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queues a loaded interstitial ad once.
     */
    public void addTask(FacebookInterstitialAd facebookInterstitialAd) {
        if (!adQueue.contains(facebookInterstitialAd)) {
            adQueue.add(facebookInterstitialAd);
        }
    }

    /**
     * As ServerScheduler.scheduleDelayed: a positive number of seconds runs the checks that many
     * seconds later by message 71, which does not stack; zero or less runs them now.
     */
    public synchronized void scheduleRefresh(int seconds) {
        if (seconds > 0) {
            if (this.handler != null && !this.handler.hasMessages(71)) {
                this.handler.sendEmptyMessageDelayed(71, TimeUnit.SECONDS.toMillis(seconds));
            }
        } else {
            scheduleChecks();
        }
    }

    /**
     * Drops stale ads, then, unless a load is running or the device is offline, loads the
     * interstitial placements when fewer ads are queued than placements exist.
     */
    public final void scheduleChecks() {
        // Pruning first means the size test below counts only fresh ads.
        removeInvalid();
        if (this.loading || !NetworkStatus.isConnected(this.context)) {
            return;
        }
        List<String> biaList = VersionLogConfig.getBiaList(this.context);
        // Example: 3 IDs and 2 fresh ads gives 2 < 3, so refresh walks all 3 IDs and loads those
        // not already queued.
        if (adQueue.size() < biaList.size()) {
            refresh(biaList);
        }
    }

    /**
     * Removes ads from the head until one is fresh and discards the stale ones. Returns null if
     * the queue is empty or becomes empty, logging a distinct event for the request, the empty
     * start and each outcome.
     */
    public AdItem pollTask() {
        AnalyticsTracker.logHotEvent(this.context, "3530");
        if (adQueue.isEmpty()) {
            AnalyticsTracker.logHotEvent(this.context, "5935");
            return null;
        }
        FacebookInterstitialAd facebookInterstitialAd;
        // Skip stale ads until a fresh one is found or the queue runs out
        do {
            if (!adQueue.isEmpty()) {
                this.currentAd = null;
                facebookInterstitialAd = adQueue.remove(0);
                this.currentAd = facebookInterstitialAd;
            } else {
                facebookInterstitialAd = null;
            }
        } while (facebookInterstitialAd != null && !facebookInterstitialAd.isFresh());
        AnalyticsTracker.logHotEvent(this.context, facebookInterstitialAd == null ? "4912" : "7308");
        return facebookInterstitialAd;
    }

    /**
     * Removes a shown interstitial. Other AdItem types and ads not in the queue are ignored, and
     * exceptions are swallowed.
     */
    public void removeTask(AdItem adItem) {
        try {
            if (adItem instanceof FacebookInterstitialAd) {
                FacebookInterstitialAd facebookInterstitialAd = (FacebookInterstitialAd) adItem;
                if (!adQueue.isEmpty()) {
                    if (adQueue.contains(facebookInterstitialAd)) {
                        adQueue.remove(facebookInterstitialAd);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the length of list matters: each element makes one round-robin pick from the bia list,
     * which is read again every time. A pick is dropped when it is empty, when the list holds
     * pecEas, or when a queued ad already has that placementId. The rest form the batch, which
     * loads one ID every 3 seconds.
     */
    public void refresh(List<String> list) {
        final List<String> placementIds = new ArrayList<>();
        for (String str : list) {
            String placementId = null;
            try {
                List biaList = VersionLogConfig.getBiaList(this.context);
                if (!(biaList == null || biaList.isEmpty())) {
                    if (!biaList.contains("pecEas")) {
                        // With 3 IDs and a draw of 2, the increment gives 3, which wraps to 0.
                        if (this.hostIndex > biaList.size()) {
                            this.hostIndex = new Random().nextInt(biaList.size());
                        }
                        this.hostIndex++;
                        if (this.hostIndex >= biaList.size()) {
                            this.hostIndex = 0;
                        }
                        placementId = (String) biaList.get(this.hostIndex);
                    }
                }
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(placementId)) {
                boolean queued = false;
                try {
                    if (adQueue != null && !adQueue.isEmpty()) {
                        for (FacebookInterstitialAd facebookInterstitialAd : adQueue) {
                            if (facebookInterstitialAd != null) {
                                if (TextUtils.equals(placementId, facebookInterstitialAd.placementId)) {
                                    queued = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                if (!queued) {
                    placementIds.add(placementId);
                }
            }
        }
        // Loading is set before any load so scheduleChecks starts no second batch. A pending
        // message-70 timeout is restarted at one minute, but none is created when absent.
        this.loading = true;
        if (this.handler != null && this.handler.hasMessages(70)) {
            this.handler.removeMessages(70);
            this.handler.sendEmptyMessageDelayed(70, TimeUnit.MINUTES.toMillis(1));
        }
        // Captured as final so the delayed Runnable below sees a fixed value.
        final int offset = this.startOffset;
        if (legacyMode) {
            appendCentury(0, null, 0, 0, 0);
            throw null;
        }
        try {
            if (!placementIds.isEmpty()) {
                Iterator<String> it = placementIds.iterator();
                if (it.hasNext()) {
                    String firstId = it.next();
                    it.remove();
                    FacebookInterstitialAd ad = new FacebookInterstitialAd(this.context, firstId, 2, offset);
                    // Logs the same load-success and failure events as SchedulerListener2.
                    ad.listener = new LoadCallback() {
                        @Override
                        public void onLoaded(AdItem adItem) {
                            AnalyticsTracker.logHotEvent(TaskScheduler2.this.context, "4617");
                        }

                        @Override
                        public void onFailed(int code) {
                            AnalyticsTracker.logHotEvent(TaskScheduler2.this.context, "2095");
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
                    };
                    ad.loadInterstitial();
                    if (this.handler != null) {
                        // Same step as RetryRunnable: after 3 seconds loadNext takes the next ID
                        // at offset + 3.
                        this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TaskScheduler2.loadNext(TaskScheduler2.this, placementIds, offset + 3);
                            }
                        }, TimeUnit.SECONDS.toMillis(3));
                    }
                    AnalyticsTracker.logHotEvent(this.context, "1033");
                }
            } else {
                this.loading = false;
                if (this.handler != null && this.handler.hasMessages(70)) {
                    this.handler.removeMessages(70);
                }
            }
        } catch (Exception e) {
        }
    }
}
