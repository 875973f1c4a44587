// Stand-in for the Mobile Ads SDK's initialisation-status callback handed to its service.
package com.google.android.gms.internal.ads;

import adsclient.MobileAdsSettings;

public class ba0 {
    public final int kind;
    public final MobileAdsSettings settings;

    public ba0(int kind, MobileAdsSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }
}
