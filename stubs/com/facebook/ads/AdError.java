package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError; the stand-in ads only ever report no fill.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    private AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
