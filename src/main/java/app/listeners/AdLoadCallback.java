/*
 * Receives the result of an interstitial ad load and records it on the owning ConsentManager.
 * Success stores the loaded ad and failure clears it. Both set adReady, so showInterstitial can
 * tell a finished load from one still running.
 */
package app.listeners;

import adresult.AdError;

import com.google.android.gms.internal.ads.wr;

import interstitial.InterstitialLoadCallback;

public final class AdLoadCallback extends InterstitialLoadCallback
{

    public final ConsentManager owner;

    @Override
    public void onAdFailedToLoad(AdError adError)
    {
        owner.interstitial = null;
        ConsentManager owner2 =AdLoadCallback.this.owner;
        owner2.adReady = true;
    }

    @Override
    public void onAdLoaded(Object obj)
    {
        wr interstitialad = (wr) obj;
        owner.interstitial = (wr) interstitialad;
        ConsentManager owner2 = AdLoadCallback.this.owner;
        owner2.adReady = true;
    }

    public AdLoadCallback(ConsentManager consentmanager)
    {
        owner = consentmanager;
    }
}
