// Stand-in for Play Billing's shaded log message proto (library-internal): a context; the
// event setters keep nothing, since the log sink drops every message.
package com.google.android.gms.internal.play_billing;

public class n3_2 {
    public f3_2 context;

    public static m3_2 u() {
        return new m3_2(new n3_2());
    }

    public static void o(n3_2 message, w2_2 event) {
    }

    public static void p(n3_2 message, y2_2 event) {
    }

    public static void q(n3_2 message, b3_2 event) {
    }

    public static void s(n3_2 message, q3_2 event) {
    }

    public static void t(n3_2 message, r3_2 event) {
    }
}
