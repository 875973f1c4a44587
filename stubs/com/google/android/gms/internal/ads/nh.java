// Stand-in for the Mobile Ads SDK's flag table and its flag-loading call; no flag is on.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class nh {
    public static final ih hb = new ih(Boolean.FALSE);
    public static final ih yb = new ih(Boolean.FALSE);

    public static void a(Context context) {
    }
}
