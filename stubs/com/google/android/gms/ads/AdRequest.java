/*
 * Stand-in for Google Mobile Ads' AdRequest (ads are a service, not rebuilt here): a plain
 * request object, so the app's ad code runs; no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
