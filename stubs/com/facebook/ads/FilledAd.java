package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in part shared by the Audience Network ads; no ad service is reached, and every request
 * is filled: loadAd reports onAdLoaded on the main thread unless the ad was destroyed first.
 */
public abstract class FilledAd<L extends AdListener> implements Ad {
    public final Context context;
    public final String placementId;
    public L listener;

    public FilledAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(FilledAd.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
