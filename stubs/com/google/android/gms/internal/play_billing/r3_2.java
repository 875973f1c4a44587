// Stand-in for one of Play Billing's shaded logging event protos (library-internal).
package com.google.android.gms.internal.play_billing;

public class r3_2 {
}
