package app.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.support.NetworkStatus;

/**
 * Holds the background executor that runs the config fetch.
 */
public class ExecutorHolder {
    public static volatile ExecutorHolder instance;
    /**
     * One thread, so fetches submitted here run one after another, never at the same time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked locking. The volatile field lets other threads see a fully built holder, and
     * the lock stops two from being created.
     */
    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * A fetch can only run while the device is online.
     */
    public static boolean canRun(Context context) {
        return NetworkStatus.isConnected(context);
    }
}
