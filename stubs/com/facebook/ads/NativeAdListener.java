package com.facebook.ads;

/**
 * Stand-in for the Audience Network native ad listener.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
