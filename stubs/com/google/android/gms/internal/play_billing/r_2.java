// Stand-in for Play Billing's obfuscated immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class r_2 {
    /** The element type marker of the empty list. */
    public static final p_2 p = new p_2();

    public r_2(List<Object> items) {
    }

    public static r_2 k(List items) {
        return new r_2(items);
    }
}
