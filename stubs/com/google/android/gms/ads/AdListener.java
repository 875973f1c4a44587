// Stand-in for the Mobile Ads SDK's banner AdListener.
package com.google.android.gms.ads;

import adresult.AdError;

public abstract class AdListener {
    /**
     * The SDK's AdListener also has loaded, closed, clicked and impression callbacks, which are
     * absent here.
     */
    public void onAdFailedToLoad(AdError error) {
    }

    public void onAdOpened() {
    }
}
