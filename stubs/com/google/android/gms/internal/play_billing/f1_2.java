// Stand-in for Play Billing's shaded, obfuscated byte string (ViewUtils.escapeBytes).
package com.google.android.gms.internal.play_billing;

public abstract class f1_2 {
    /** The byte at index. */
    public abstract byte c(int index);

    /** The number of bytes. */
    public abstract int e();
}
