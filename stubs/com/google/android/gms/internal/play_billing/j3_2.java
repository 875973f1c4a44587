// Stand-in for a builder of Play Billing's shaded logging protos (library-internal).
package com.google.android.gms.internal.play_billing;

public class j3_2 extends n1_2 {
    public j3_2(Object message) {
        super(message);
    }
}
