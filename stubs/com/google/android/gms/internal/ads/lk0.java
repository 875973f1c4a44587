// Stand-in for an obfuscated Mobile Ads SDK holder of the JavaScript session service.
package com.google.android.gms.internal.ads;

public class lk0 {
    public Object p;
}
