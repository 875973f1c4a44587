// Stand-in for the Consent SDK's ConsentForm and its Builder. There is no consent server to load
// the form from, so a load reports the form's error callback on the main thread.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    public final Builder builder;

    public ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** load */
    public void g() {
        final ConsentFormListener listener = builder.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::b);
        }
    }

    /** show; only a loaded form shows, and none loads. */
    public void h() {
    }

    public static class Builder {
        public ConsentFormListener listener;

        /**
         * privacyUrl is ignored, even null; the Consent SDK's form throws when made without one.
         */
        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** withPersonalizedAdsOption */
        public Builder i() {
            return this;
        }

        /** withNonPersonalizedAdsOption */
        public Builder h() {
            return this;
        }
    }
}
