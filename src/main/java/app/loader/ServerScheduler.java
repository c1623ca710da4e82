/*
 * Keeps a process-wide queue of loaded Facebook native ads and coordinates its refills with
 * TaskScheduler2's interstitial queue. refreshHosts prunes stale ads; if fewer remain than
 * outreach IDs, collectNew picks IDs round-robin, and dispatch and startFirst load them one at a
 * time, 3 seconds apart. A main-thread handler uses message 2 to run the checks and message 1 to
 * clear the loading flag, which blocks overlapping batches. takeTask checks connectivity and a
 * daily count, then selectTask polls both queues.
 */
package app.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ads.facebook.FacebookNativeAd;
import app.analytics.AnalyticsTracker;
import app.config.VersionLogConfig;
import app.prefs.Prefs;
import app.monitor.UsageGate;
import app.support.NetworkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Keeps a shared queue of native ads. It chooses between this queue and TaskScheduler2's based on
 * config.quadQueue.
 */
public class ServerScheduler {
    /**
     * Volatile so the double-checked test in getInstance sees a fully built instance from another
     * thread.
     */
    public static volatile ServerScheduler instance;
    /**
     * Static, so all instances share one FIFO of loaded native ads.
     */
    public static final List<FacebookNativeAd> adQueue = Collections.synchronizedList(new LinkedList<FacebookNativeAd>());
    public final Context context;
    /**
     * True while a load batch runs. refreshHosts returns early while it is set, and dispatch or
     * message 1 clears it.
     */
    public boolean loading;
    public FacebookNativeAd currentAd;
    /**
     * Written only in selectTask's first branch, where it ends up holding the interstitial
     * fallback or null.
     */
    public AdItem secondaryAd;
    public AdItem selectedAd;
    public Handler handler;
    public int hostIndex;

    public ServerScheduler(Context context) {
        this.context = context;
        // Runs messages and posted runnables on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                int what = message.what;
                // Message 1 is the loading timeout and clears the flag; message 2 runs
                // scheduleChecks; any other code is ignored.
                if (what != 1) {
                    if (what == 2) {
                        scheduleChecks();
                    }
                } else {
                    loading = false;
                }
            }
        };
        // Larger than any list size, so the first nextHost call draws a random starting index.
        hostIndex = Integer.MAX_VALUE;
    }

    /**
     * Lazily creates one instance, keeping the first caller's context.
     */
    public static ServerScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (ServerScheduler.class) {
                if (instance == null) {
                    instance = new ServerScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queues a loaded native ad once.
     */
    public void addTask(FacebookNativeAd facebookNativeAd) {
        if (!adQueue.contains(facebookNativeAd)) {
            adQueue.add(facebookNativeAd);
        }
    }

    /**
     * Takes an ad off the queue after its impression; ads not in the queue are ignored.
     */
    public void removeTask(AdItem adItem) {
        adQueue.remove(adItem);
    }

    /**
     * Removes ads from the head until one is fresh and discards the stale ones. Returns null if
     * the queue is empty or becomes empty. Example: [stale, fresh] drops the first and returns the
     * second.
     */
    public final AdItem pollTask() {
        AnalyticsTracker.logHotEvent(this.context, "7693");
        if (adQueue.isEmpty()) {
            AnalyticsTracker.logHotEvent(this.context, "4668");
            return null;
        }
        FacebookNativeAd facebookNativeAd;
        // Skip stale ads until a fresh one is found or the queue runs out
        do {
            if (!adQueue.isEmpty()) {
                this.currentAd = null;
                facebookNativeAd = adQueue.remove(0);
                this.currentAd = facebookNativeAd;
            } else {
                facebookNativeAd = null;
            }
        } while (facebookNativeAd != null && !facebookNativeAd.isFresh());
        AnalyticsTracker.logHotEvent(this.context, facebookNativeAd == null ? "9301" : "8864");
        return facebookNativeAd;
    }

    /**
     * A positive number of seconds delays a check by that many seconds, e.g. 5 gives 5000 ms. The
     * delay is skipped if message 2 is already pending, so repeated calls do not stack. Zero or
     * less runs the check now, on the caller's thread.
     */
    public synchronized void scheduleDelayed(int seconds) {
        if (seconds > 0) {
            if (this.handler != null && !this.handler.hasMessages(2)) {
                this.handler.sendEmptyMessageDelayed(2, TimeUnit.SECONDS.toMillis(seconds));
            }
        } else {
            scheduleChecks();
        }
    }

    /**
     * With quadQueue 1, this queue is refilled now and TaskScheduler2's after 30 seconds. Otherwise
     * TaskScheduler2 goes first and this queue follows after 30 seconds.
     */
    public final void scheduleChecks() {
        VersionLogConfig config = VersionLogConfig.getInstance(this.context);
        // A missing config takes the else branch, so the interstitial checks run first.
        if (config != null && config.quadQueue == 1) {
            refreshHosts();
            if (this.handler != null) {
                this.handler.postDelayed(new ResetRunnable(this), TimeUnit.SECONDS.toMillis(30));
            }
        } else {
            TaskScheduler2.getInstance(this.context).scheduleChecks();
            if (this.handler != null) {
                this.handler.postDelayed(new CheckRunnable(this), TimeUnit.SECONDS.toMillis(30));
            }
        }
    }

    /**
     * Returns null when offline, when the day count parsed from abdOpeThr reaches the limit stored
     * under two (default 3), when both queues are empty, or on any exception. For example, no
     * stored limit and a count of 3 gives 3 >= 3.
     */
    public synchronized AdItem takeTask() {
        AdItem adItem = null;
        try {
            if (!NetworkStatus.isConnected(this.context)) {
                return null;
            }
            int maxClicks = Prefs.getInt(this.context, "two", 3);
            if (UsageGate.parseDayCount((String) Prefs.get(this.context, "abdOpeThr", "")) >= maxClicks) {
                AnalyticsTracker.logHotEvent(this.context, "4231");
                return null;
            }
            // The result comes back through selectedAd, which this synchronized method reads right
            // after the call.
            selectTask(null);
            adItem = this.selectedAd;
        } catch (Exception e) {
        }
        return adItem;
    }

    /**
     * The argument is not read. With quadQueue 1 this queue is tried before TaskScheduler2's;
     * otherwise the order is reversed. In the first branch, the fallback result is also kept in
     * secondaryAd.
     */
    public void selectTask(AdItem adItem) {
        this.selectedAd = null;
        AdItem obj;
        VersionLogConfig config = VersionLogConfig.getInstance(this.context);
        if (config != null && config.quadQueue == 1) {
            this.selectedAd = pollTask();
            if (this.selectedAd != null) {
                return;
            }
            // selectedAd is null at this point, so secondaryAd is cleared before the interstitial
            // poll sets it.
            this.secondaryAd = this.selectedAd;
            obj = TaskScheduler2.getInstance(this.context).pollTask();
            this.secondaryAd = obj;
        } else if ((this.selectedAd = TaskScheduler2.getInstance(this.context).pollTask()) != null) {
            return;
        } else {
            obj = pollTask();
        }
        this.selectedAd = obj;
    }

    /**
     * Loads the first ID and removes it from the list, then after 3 seconds passes the shortened
     * list to dispatch, which calls back here. Three IDs load at 0, 3 and 6 seconds. An empty list
     * does nothing.
     */
    public void startFirst(final List<String> list) {
        Iterator<String> it = list.iterator();
        if (it.hasNext()) {
            String placementId = it.next();
            it.remove();
            FacebookNativeAd facebookNativeAd = new FacebookNativeAd(this.context, placementId);
            facebookNativeAd.listener = new LoadCallback() {
                @Override
                public void onLoaded(AdItem adItem) {
                    AnalyticsTracker.logHotEvent(ServerScheduler.this.context, "7738");
                }

                @Override
                public void onFailed(int code) {
                    AnalyticsTracker.logHotEvent(ServerScheduler.this.context, "7104");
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
            facebookNativeAd.loadNativeAd();
            if (this.handler != null) {
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServerScheduler.this.dispatch(list);
                    }
                }, TimeUnit.SECONDS.toMillis(3));
            }
            AnalyticsTracker.logHotEvent(this.context, "6454");
        }
    }

    /**
     * Returns the next outreach ID in round-robin order, or null if the list is missing, empty or
     * holds pecEas, or if reading it throws. With 4 IDs, the first call draws a random index, say
     * 3, increments it to 4, wraps to 0 and returns ID 0.
     */
    public String nextHost() {
        String host = null;
        try {
            List outreachList = VersionLogConfig.getOutreachList(this.context);
            if (outreachList == null || outreachList.isEmpty()) {
                return null;
            }
            if (!outreachList.contains("pecEas")) {
                if (this.hostIndex > outreachList.size()) {
                    this.hostIndex = new Random().nextInt(outreachList.size());
                }
                this.hostIndex++;
                if (this.hostIndex >= outreachList.size()) {
                    this.hostIndex = 0;
                }
                host = (String) outreachList.get(this.hostIndex);
            }
            return host;
        } catch (Exception e) {
            return host;
        }
    }

    /**
     * Only the length of list matters, since each element triggers one nextHost call. Hosts that
     * match a queued ad's placementId are skipped. The rest go into list2, which is dispatched as
     * one batch.
     */
    public void collectNew(List<String> list, List<String> list2) {
        for (String str : list) {
            str = nextHost();
            if (!TextUtils.isEmpty(str)) {
                boolean queued = false;
                try {
                    if (adQueue != null && !adQueue.isEmpty()) {
                        for (FacebookNativeAd facebookNativeAd : adQueue) {
                            if (facebookNativeAd != null) {
                                if (TextUtils.equals(str, facebookNativeAd.placementId)) {
                                    queued = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                if (!queued) {
                    list2.add(str);
                }
            }
        }
        // Set before dispatch so refreshHosts starts no second batch meanwhile. A pending
        // message-1 timeout is restarted at one minute, but none is created when absent.
        this.loading = true;
        if (this.handler != null && this.handler.hasMessages(1)) {
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, TimeUnit.MINUTES.toMillis(1));
        }
        dispatch(list2);
    }

    /**
     * A non-empty list loads its next ID through startFirst. A null or empty list ends the batch
     * by clearing loading and any pending message 1.
     */
    public final void dispatch(List<String> list) {
        try {
            if (list != null) {
                if (!list.isEmpty()) {
                    startFirst(list);
                    return;
                }
            }
            this.loading = false;
            if (this.handler != null && this.handler.hasMessages(1)) {
                this.handler.removeMessages(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns early while loading or offline. Otherwise, given a non-empty outreach list without
     * pecEas, it drops stale ads and starts a batch if fewer remain than IDs. For example, 3 IDs
     * and 1 fresh queued ad from one of them gives 1 < 3, so the other 2 are loaded.
     */
    public final void refreshHosts() {
        try {
            if (this.loading) {
                return;
            }
            if (!NetworkStatus.isConnected(this.context)) {
                return;
            }
            List outreachList = VersionLogConfig.getOutreachList(this.context);
            if (outreachList != null) {
                if (!outreachList.isEmpty()) {
                    if (!outreachList.contains("pecEas")) {
                        try {
                            if (adQueue != null && !adQueue.isEmpty()) {
                                Iterator<FacebookNativeAd> it = adQueue.iterator();
                                while (it.hasNext()) {
                                    FacebookNativeAd facebookNativeAd = it.next();
                                    if (facebookNativeAd != null && !facebookNativeAd.isFresh()) {
                                        it.remove();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (adQueue.size() < outreachList.size()) {
                            collectNew(outreachList, new ArrayList<String>());
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
    }
}
