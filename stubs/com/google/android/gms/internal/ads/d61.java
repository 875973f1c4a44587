// Stand-in for an obfuscated Mobile Ads SDK logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class d61 {
    public static void k(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
