/*
 * Wraps one Facebook native ad as an AdItem, with the SDK listener built inline in loadNativeAd so
 * its callbacks read and update this object's fields. A successful load stamps loadedTime and adds
 * the item to ServerScheduler, and the impression callback removes it. isFresh treats the ad as
 * usable for 45 minutes after loading. Showing goes through destroy, which hands this item to
 * AdLauncher with two fixed strings, while dismiss notifies the callback and releases the SDK ad.
 * variant and stage choose which events and Prefs counters clicks and impressions record.
 */
package ads.facebook;

import android.content.Context;

import anglestability.reflectance.esr.devicemalfunctionoperation.AdLauncher;

import app.analytics.AnalyticsTracker;
import app.loader.AdItem;
import app.loader.LoadCallback;
import app.loader.ServerScheduler;
import app.prefs.Prefs;
import app.monitor.UsageGate;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.concurrent.TimeUnit;

public class FacebookNativeAd extends AdItem {
    public final Context context;
    public       NativeAd nativeAd;
    public       LoadCallback listener;
    public       String     placementId;
    public       long       loadedTime;
    /**
     * Read only by the click and impression handlers: values 1 to 4 each add one more event, and
     * any other value adds none.
     */
    public       int        stage;
    /**
     * Holds the last code passed to onFailed, and display resets it to 0. Only the value 1 routes
     * impressions through the "sea" and "wit" updates and picks the alternate event codes.
     */
    public       int        variant;

    public FacebookNativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        AdLauncher.launch(context, this, "fleOri", "dis");
    }

    public boolean isFresh() {
        if (nativeAd == null) {
            return false;
        }

        long diff = System.currentTimeMillis() - loadedTime;
        long timeoutMillis = TimeUnit.MINUTES.toMillis(45L);

        return diff < timeoutMillis;
    }

    @Override
    public void onFailed(int code) {
        this.variant = code;
    }

    @Override
    public void display() {
        // Clearing variant before destroy means an item that earlier failed with code 1 is counted
        // like any other once displayed.
        this.variant = 0;
        destroy();
    }

    @Override
    public void dismiss() {
        // The callback hears onPaused even when nativeAd is already null, so each repeated dismiss
        // notifies it again.
        if (listener != null) {
            listener.onPaused();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public void loadNativeAd() {
        nativeAd = new NativeAd(context, placementId);
        // Anonymous inner class, so the bare field names and FacebookNativeAd.this below refer to
        // this item and see its current values when each callback fires.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AnalyticsTracker.logHotEvent(context, "7153");

                int code = error.getErrorCode();
                if (listener != null) {
                    listener.onFailed(code);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Stamped before the scheduler add and the callback. The early return skips only
                // the callback, so a load with no listener is still registered.
                loadedTime = System.currentTimeMillis();

                AnalyticsTracker.logHotEvent(context, "6032");
                ServerScheduler.getInstance(context).addTask(FacebookNativeAd.this);
                if (listener == null) {
                    return;
                }
                listener.onLoaded(FacebookNativeAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {

                // This is the same "day:count" update as the interstitial click handler, under the
                // same "abdOpeThr" key, so clicks on both ad types add to one count.
                String str = (String) Prefs.get(context, "abdOpeThr", "");
                int clicks = UsageGate.parseDayCount(str);
                str = String.format("%s:%s", UsageGate.currentDay(), (clicks + 1));
                Prefs.put(context, "abdOpeThr", str);
                if (variant == 1) {
                    AnalyticsTracker.logHotEvent(context, "3226");
                } else {
                    AnalyticsTracker.logHotEvent(context, "1895");
                }

                if (listener != null) {
                    listener.onClosed();
                }

                switch (stage) {
                    case 1:
                        AnalyticsTracker.logHotEvent(context, "7387");
                        break;
                    case 2:
                        AnalyticsTracker.logHotEvent(context, "7276");
                        break;
                    case 3:
                        AnalyticsTracker.logHotEvent(context, "8655");
                        break;
                    case 4:
                        AnalyticsTracker.logHotEvent(context, "7122");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (variant == 1) {
                    Prefs.put(context, "sea", System.currentTimeMillis());

                    String str = (String) Prefs.get(context, "wit", "");
                    int clicks = UsageGate.parseDayCount(str);
                    str = String.format("%s:%s", UsageGate.currentDay(), (clicks + 1));
                    Prefs.put(context, "wit", str);
                    AnalyticsTracker.logHotEvent(context, "210");
                } else {
                    AnalyticsTracker.logHotEvent(context, "5553");
                }
                // Removal runs after the Prefs updates and before onStopped, undoing the add made
                // in onAdLoaded.
                ServerScheduler.getInstance(context).removeTask(FacebookNativeAd.this);
                if (listener != null) {
                    listener.onStopped();
                }

                switch (stage) {
                    case 1:
                        AnalyticsTracker.logHotEvent(context, "1457");
                        break;
                    case 2:
                        AnalyticsTracker.logHotEvent(context, "6368");
                        break;
                    case 3:
                        AnalyticsTracker.logHotEvent(context, "4726");
                        break;
                    case 4:
                        AnalyticsTracker.logHotEvent(context, "8784");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        nativeAd.setAdListener(nativeAdListener);
        AnalyticsTracker.logHotEvent(context, "9679");
        nativeAd.loadAd();
    }
}
