/*
 * Stand-in for Google Mobile Ads' InterstitialAd (ads are a service, not rebuilt here): no ad
 * ever loads, so isLoaded() stays false and loadAd reports "no fill" to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The error code the real SDK gives when it has no ad to serve. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
