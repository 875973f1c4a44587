/*
 * Forwards a reward ad's show failure to whatever callback the consent manager holds when the
 * failure fires, passing only the numeric code; other full-screen events keep the SDK defaults.
 */
package com.google.ads.mediation;

import adresult.AdError;

import app.listeners.ConsentManager;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The reward ad's full-screen callback: an ad that fails to show reports its error code.
 */
public final class RewardAdShowCallback extends FullScreenContentCallback {
    public final ConsentManager owner;

    public RewardAdShowCallback(ConsentManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        owner.callback.onAdFailed(error.code);
    }
}
