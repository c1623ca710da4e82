package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Audience Network start-up; this app never runs a separate ads process.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("AudienceNetwork", "initialize");
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
