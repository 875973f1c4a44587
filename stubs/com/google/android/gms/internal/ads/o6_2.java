// Stand-in for the Mobile Ads SDK's obfuscated JavaScript session service: sessions by id.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public class o6_2 {
    public final HashMap<String, sn0> s = new HashMap<>();

    /** startSession */
    public static void i(o6_2 service, String sessionId) {
        service.s.put(sessionId, new sn0());
    }
}
