// Stand-in for Play Billing's shaded logging context proto (library-internal): a response code
// and an extra value; g() gives a builder over a copy.
package com.google.android.gms.internal.play_billing;

public class f3_2 {
    public int code;
    public long extra;

    public n1_2 g() {
        final f3_2 copy = new f3_2();
        copy.code = code;
        copy.extra = extra;
        return new e3_2(copy);
    }

    public static void q(f3_2 context, int code) {
        context.code = code;
    }

    public static void s(f3_2 context, long extra) {
        context.extra = extra;
    }
}
