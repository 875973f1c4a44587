// Stand-in for an obfuscated Mobile Ads SDK provider interface.
package com.google.android.gms.internal.ads;

public interface lp0 {
    Object get();
}
