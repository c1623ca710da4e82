/*
 * Decides when ConfigFetcher runs. schedule() replaces any existing Timer with one that calls
 * checkAndRefresh after 15 seconds and then every intervalMinutes. checkAndRefresh tests
 * ExecutorHolder.canRun and then calls maybeRefresh. maybeRefresh submits a fetch only when the
 * stored "hyp" time is older than the conLasNod interval. The timer, task and interval are static
 * and shared process-wide.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import app.core.ExecutorHolder;
import app.prefs.Prefs;

/**
 * app-config拉取调度器
 */
public class ConfigScheduler {

    public static Timer timer;
    public static TimerTask refreshTask;
    public static int intervalMinutes;


    public static void maybeRefresh(final Context context) {
        // The default here is 240 minutes, while start() uses 60. Before conLasNod is configured,
        // the timer therefore ticks hourly (or every 5 minutes without tri) but submits only when
        // four hours have passed since hyp.
        int lastNod = (int) Prefs.get(context, "conLasNod", 240);
        long update = (long) Prefs.get(context, "hyp", 0L);
        long now = System.currentTimeMillis();
        // Example: with 240 minutes the gate is 14,400,000 ms; while hyp is still 0, any current
        // time passes and the first check submits.
        if (now - update > TimeUnit.MINUTES.toMillis(lastNod)) {
            // hyp is written before submitting, so checks within the same window do not submit
            // again even while the fetch is running.
            Prefs.put(context, "hyp", now);
            ExecutorHolder.getInstance().getExecutor().submit(new ConfigFetcher(context));
        }

    }

    public static void start(Application application) {
        Context context = application.getApplicationContext();
        try {
            int lastNod = (int) Prefs.get(context, "conLasNod", 60);
            schedule(context, lastNod);
        } catch (Exception ignored) {
        }
    }

    /**
     * synchronized makes the hyp read and write in maybeRefresh atomic among callers of this
     * method; direct calls to maybeRefresh bypass the lock.
     */
    public static synchronized void checkAndRefresh(final Context context) {
        try {
            if (!ExecutorHolder.canRun(context)) {
                return;
            }
            maybeRefresh(context);
        } catch (Exception ignored) {
        }
    }

    /**
     * While no tri is stored, minutes is replaced by 5, so the timer keeps checking every five
     * minutes until a response supplies tri.
     */
    public static void schedule(final Context context, int minutes) {
        intervalMinutes = minutes;
        String triMD5 = (String) Prefs.get(context, "tri", "");
        if (TextUtils.isEmpty(triMD5)){
            intervalMinutes = 5;
        }

        try {
            // Cancelling the old timer and task first means a repeated call replaces the schedule
            // rather than running two timers.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (refreshTask != null) {
                refreshTask.cancel();
                refreshTask = null;
            }
        } catch (Exception ignored) {
        }

        timer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                checkAndRefresh(context);
            }
        };
        // Timer.schedule throws IllegalArgumentException for a period of 0 or less; start()
        // swallows it, and no task runs.
        timer.schedule( refreshTask, TimeUnit.SECONDS.toMillis(15), TimeUnit.MINUTES.toMillis(intervalMinutes));
    }

}
