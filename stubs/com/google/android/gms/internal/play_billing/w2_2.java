// Stand-in for Play Billing's shaded event proto (library-internal): p() its details; g() gives a
// builder over a copy.
package com.google.android.gms.internal.play_billing;

public class w2_2 {
    public l3_2 details = new l3_2();

    public n1_2 g() {
        final w2_2 copy = new w2_2();
        copy.details = details;
        return new v2_2(copy);
    }

    public l3_2 p() {
        return details;
    }

    public static void s(w2_2 event, l3_2 details) {
        event.details = details;
    }
}
