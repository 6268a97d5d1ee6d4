/*
 * Stand-in for Google Mobile Ads' AdListener (ads are a service, not rebuilt here). Since no ad
 * ever loads, the stand-ins only report failures to it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
