// Stand-in for the Mobile Ads SDK's obfuscated overlay event: a code and a token.
package com.google.android.gms.internal.ads;

public class uq0 {
    public int a;
    public String b;
}
