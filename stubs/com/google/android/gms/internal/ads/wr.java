// Stand-in for the Mobile Ads SDK's RewardedAd. There is no ad network: a load reports "no fill"
// to its callback on the main thread, and the stand-in never makes an ad. An ad handed in by a
// test's own call keeps the listener it is shown with, and pays no reward by itself.
package com.google.android.gms.internal.ads;

import adrequest.AdRequestSpec;

import adresult.AdError;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import interstitial.InterstitialLoadCallback;

import tasks.ClientWrapper;

public class wr {
    /** The ad's full-screen content holder; its o is the FullScreenContentCallback. */
    public final wr c = this;
    public FullScreenContentCallback o;
    public ClientWrapper rewardListener;

    /** load */
    public static void a(Context context, String adUnitId, AdRequestSpec request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new AdError(3, "No fill.")));
    }

    /** show */
    public void b(Activity activity, ClientWrapper rewardListener) {
        if (activity == null) {
            if (o != null) {
                o.onAdFailedToShowFullScreenContent(new AdError(1, "The ad needs an activity to show in."));
            }
            return;
        }
        // Nothing is displayed and no full-screen callback fires; the SDK's show presents the ad
        // and reports it as shown.
        this.rewardListener = rewardListener;
    }
}
