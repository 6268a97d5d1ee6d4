/*
 * Stand-in for the Flurry analytics SDK (an outside service, not rebuilt here): the served 12.x
 * SDK starts background reporting on init, so this plain builder records nothing and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static class Builder {
        public Builder withLogEnabled(boolean logEnabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
