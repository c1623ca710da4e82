/*
 * Wraps one Facebook Audience Network interstitial as an AdItem: loadInterstitial creates and
 * loads the SDK ad, and FacebookInterstitialListener stamps loadedTime and adds the item to
 * TaskScheduler2 once it loads. Freshness is a 45-minute window from that stamp. destroy, which
 * display also reaches, shows the ad only while it is fresh and otherwise reports onPaused to the
 * callback. onFailed writes variant and display clears it, and the listener reads it to choose
 * which events and counters a click or impression records.
 */
package ads.facebook;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.loader.AdItem;
import app.loader.LoadCallback;
import app.loader.TaskScheduler2;

import com.facebook.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

public class FacebookInterstitialAd extends AdItem {
    public final Context context;
    public InterstitialAd interstitialAd;
    public LoadCallback   listener;
    public String     placementId;
    public int        adSource;
    public int        slot;
    /**
     * Written only by the listener's onAdLoaded. While a requested ad has not loaded, this is
     * still 0, so the difference in isFresh is the whole current epoch time and the ad reads as
     * stale.
     */
    public long       loadedTime;
    public int variant;

    public FacebookInterstitialAd(Context context, String placementId, int adType, int adSlot) {
        this.context = context;
        this.placementId = placementId;
        this.adSource = adType;
        this.slot = adSlot;
    }

    @Override
    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        if (isFresh()) {
            interstitialAd.show();

            switch (this.adSource) {
                case 1:
                    TaskScheduler2.getInstance(this.context).removeTask(this);
                    break;
                case 2:
                    TaskScheduler2.getInstance(this.context).removeTask(this);
                    break;
                case 3:
                default:
                    TaskScheduler2.getInstance(this.context).removeTask(this);
                    break;
            }

        } else {
            AnalyticsTracker.logHotEvent(this.context, "7823");
            LoadCallback listener = this.listener;
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    /**
     * Returns false both for an ad never requested (null) and for one loaded 45 minutes ago or
     * more; exactly 45 minutes is already stale.
     */
    public boolean isFresh() {
        if (interstitialAd == null) {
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
        this.variant = 0;
        destroy();
    }

    @Override
    public void dismiss() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulling the field makes isFresh return false afterwards, so a later destroy takes
            // the onPaused branch.
            interstitialAd = null;
        }
    }


    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(context, placementId);
        FacebookInterstitialListener interstitialAdListener = new FacebookInterstitialListener(this);
        interstitialAd.setAdListener(interstitialAdListener);

        AnalyticsTracker.logHotEvent(context, "9376" + "_" + adSource + "_" + slot);

        interstitialAd.loadAd();
    }


}
