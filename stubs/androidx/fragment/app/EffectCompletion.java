// Stand-in for the obfuscated animation-info type of a newer AndroidX fragment release: the
// special effect that h_2 case 1 completes through e_2.d.
package androidx.fragment.app;

public interface EffectCompletion {
    /** Completes the special effect. */
    void d();
}
