// Stand-in for the element type marker of Play Billing's shaded immutable list (library-internal).
package com.google.android.gms.internal.play_billing;

public class p_2 {
}
