// Stand-in for a Mobile Ads SDK client flag: a key with its default value.
package com.google.android.gms.internal.ads;

public class ih {
    public final Object defaultValue;

    public ih(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
