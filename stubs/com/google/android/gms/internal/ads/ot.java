// Stand-in for an obfuscated Mobile Ads SDK listener holder.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class ot {
    public final ArrayList<g9> listeners = new ArrayList<>();

    public void d(g9 listener) {
        listeners.add(listener);
    }
}
