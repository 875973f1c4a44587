// Stand-in for the builder of Play Billing's shaded log message (library-internal); c sets the
// context.
package com.google.android.gms.internal.play_billing;

public class m3_2 extends n1_2 {
    public m3_2(Object message) {
        super(message);
    }

    public void c(f3_2 context) {
        ((n3_2) p).context = context;
    }
}
