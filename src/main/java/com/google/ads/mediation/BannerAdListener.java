/*
 * Bridges the ads SDK's banner events to the consent manager's callback. Only the opened event is
 * overridden, and it forwards the same AdView this listener was built for.
 */
package com.google.ads.mediation;

import app.listeners.ConsentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * The banner's ad listener. Opening the banner's ad counts as the banner being shown, which the
 * consent callback rewards by hiding the banner for a day.
 */
public final class BannerAdListener extends AdListener {
    public final ConsentManager owner;
    public final AdView adView;

    public BannerAdListener(ConsentManager owner, AdView adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onAdOpened() {
        // callback is read when the event fires, so whichever ConsentCallback the manager holds at
        // that moment receives it.
        owner.callback.onAdShown(adView);
    }
}
