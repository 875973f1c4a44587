// Stand-in for Play Billing's shaded empty ImmutableList (library-internal).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;

public class v_2 extends r_2 {
    public static final r_2 s = new v_2();

    private v_2() {
        super(Collections.emptyList());
    }
}
