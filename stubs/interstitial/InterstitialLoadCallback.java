// Stand-in for the Mobile Ads SDK's RewardedAdLoadCallback.
package interstitial;

import adresult.AdError;

public abstract class InterstitialLoadCallback {
    public abstract void onAdFailedToLoad(AdError error);

    public abstract void onAdLoaded(Object ad);
}
