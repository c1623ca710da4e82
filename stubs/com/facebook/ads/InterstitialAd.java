package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Audience Network interstitial ad: loads as FilledAd does, and show reports
 * onInterstitialDisplayed then onLoggingImpression.
 */
public class InterstitialAd extends FilledAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Returns true and reports display even with no loaded ad, where the Audience Network returns
     * false.
     */
    public boolean show() {
        Log.d("AudienceNetwork", "interstitial shown: " + placementId);
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        return true;
    }
}
