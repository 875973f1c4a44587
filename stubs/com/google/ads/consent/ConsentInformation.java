// Stand-in for the Consent SDK's ConsentInformation. There is no consent server: an update
// answers on the main thread that the request comes from outside the EEA and the status is
// unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private boolean inEeaOrUnknown;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            inEeaOrUnknown = false;
            listener.b(ConsentStatus.UNKNOWN);
        });
    }

    /** isRequestLocationInEeaOrUnknown */
    public boolean f() {
        return inEeaOrUnknown;
    }
}
