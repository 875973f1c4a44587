// Stand-in for androidx.lifecycle.y_2, the obfuscated LiveData whose pending value h_2 case 4
// takes under the lock and hands to the setter.
package androidx.lifecycle;

public abstract class y_2 {
    /** Marks "no pending value". */
    public static final Object k = new Object();
    /** Lock guarding f. */
    public final Object a = new Object();
    /** The pending value, k when none. */
    public volatile Object f = k;

    /** Sets the value. */
    public abstract void f(Object value);
}
