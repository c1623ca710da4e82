package com.facebook.ads;

/**
 * Stand-in for the Audience Network error that onError receives.
 */
public class AdError {
    public final int errorCode;

    /**
     * Takes only a code; the Audience Network AdError also carries a message.
     */
    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
