// Stand-in for Play Billing's shaded event details proto (library-internal): its one flag is not
// kept, since the log sink drops every message; g() gives a builder over a copy.
package com.google.android.gms.internal.play_billing;

public class l3_2 {
    public n1_2 g() {
        final l3_2 copy = new l3_2();
        return new j3_2(copy);
    }

    public static void o(l3_2 details, boolean flag) {
    }
}
