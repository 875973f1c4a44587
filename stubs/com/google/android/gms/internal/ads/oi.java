// Stand-in for the Mobile Ads SDK's switches choosing a background thread for initialisation
// (both off, so initialisation runs on the calling thread).
package com.google.android.gms.internal.ads;

public class oi {
    public static final oi a = new oi(Boolean.FALSE);
    public static final oi b = new oi(Boolean.FALSE);

    public final Object value;

    public oi(Object value) {
        this.value = value;
    }

    public Object p() {
        return value;
    }
}
