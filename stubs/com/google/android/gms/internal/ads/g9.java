// Stand-in for an obfuscated Mobile Ads SDK listener.
package com.google.android.gms.internal.ads;

public class g9 {
}
