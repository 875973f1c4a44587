// Stand-in for the Mobile Ads SDK's banner AdView: an empty view that layouts inflate. There is no
// ad network, so every load reports "no fill" to the listener on the main thread.
package com.google.android.gms.ads;

import adrequest.AdRequestSpec;

import adresult.AdError;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loadAd */
    public void a(AdRequestSpec request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new AdError(3, "No fill."));
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
