// Stand-in for the Mobile Ads SDK's FullScreenContentCallback of a full-screen (rewarded) ad.
package com.google.android.gms.ads;

import adresult.AdError;

public abstract class FullScreenContentCallback {
    /**
     * Only this callback exists here; the SDK class also has showed, dismissed, impression and
     * click callbacks.
     */
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
