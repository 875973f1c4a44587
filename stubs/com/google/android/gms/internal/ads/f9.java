// Stand-in for an obfuscated Mobile Ads SDK listener registration interface.
package com.google.android.gms.internal.ads;

public interface f9 {
    void l(g9 listener);
}
