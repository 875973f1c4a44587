// Stand-in for androidx.fragment.app.e_2, the obfuscated runnable of a newer AndroidX fragment
// release that ends a view transition and completes its special effect (h_2 case 1).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class e_2 {
    /** The container whose transition of c ends. */
    public ViewGroup b;
    /** The view in transition. */
    public View c;
    /** The effect completed once the transition ends. */
    public EffectCompletion d;
}
