// Stand-in for the Mobile Ads SDK's initialisation-status callback handed to its service.
package com.google.android.gms.internal.ads;

import adsclient.MobileAdsSettings;

public class ba0 {
    public ba0(int kind, MobileAdsSettings settings) {
    }
}
