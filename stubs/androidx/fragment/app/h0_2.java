// Stand-in for androidx.fragment.app.h0_2, the obfuscated FragmentManager of a newer AndroidX
// fragment release, whose pending actions h_2 case 3 executes.
package androidx.fragment.app;

public interface h0_2 {
    /** Executes the pending actions; true when any ran. */
    boolean x(boolean allowStateLoss);
}
