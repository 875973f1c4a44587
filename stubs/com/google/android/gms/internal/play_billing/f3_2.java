// Stand-in for Play Billing's shaded logging context proto (library-internal): its response code
// and extra value are not kept, since the log sink drops every message; g() gives a builder over a
// copy.
package com.google.android.gms.internal.play_billing;

public class f3_2 {
    public n1_2 g() {
        final f3_2 copy = new f3_2();
        return new e3_2(copy);
    }

    public static void q(f3_2 context, int code) {
    }

    public static void s(f3_2 context, long extra) {
    }
}
