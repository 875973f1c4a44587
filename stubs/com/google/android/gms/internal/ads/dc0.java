// Stand-in for Play Billing's obfuscated log sink (library-internal): o marks it unusable, p is
// its transport; e(message) sends one message, which the stand-in drops.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.play_billing.n3_2;

public class dc0 {
    public boolean o;
    public Object p;

    public dc0(int kind) {
    }

    public void e(n3_2 message) {
    }
}
