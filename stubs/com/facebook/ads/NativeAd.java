package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Audience Network native ad: loads as FilledAd does; a view registered for
 * interaction reports the impression at once and a click on it as onAdClicked.
 */
public class NativeAd extends FilledAd<NativeAdListener> {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view) {
        Log.d("AudienceNetwork", "native ad shown: " + placementId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(NativeAd.this);
            }
        });
        listener.onLoggingImpression(this);
    }
}
