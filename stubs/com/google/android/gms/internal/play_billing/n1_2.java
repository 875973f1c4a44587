// Stand-in for Play Billing's shaded protobuf message builder (library-internal): p is the
// message being built, b() readies it for a change, a() builds it.
package com.google.android.gms.internal.play_billing;

public class n1_2 {
    public Object p;

    public n1_2(Object message) {
        this.p = message;
    }

    public void b() {
    }

    public Object a() {
        return p;
    }
}
