// Stand-in for an obfuscated Mobile Ads SDK listener holder.
package com.google.android.gms.internal.ads;

public class ot {
    public void d(g9 listener) {
    }
}
