// Stand-in for androidx.emoji2.text.f_2, an obfuscated layout orientation helper (the shape of
// RecyclerView's OrientationHelper) that ViewUtils' scroll computations measure children with.
package androidx.emoji2.text;

import android.view.View;

public abstract class f_2 {
    /** The child's end edge, decorations and margins included. */
    public abstract int b(View child);

    /** The child's start edge, decorations and margins included. */
    public abstract int e(View child);

    /** The start of the laid-out area, after padding. */
    public abstract int k();

    /** The size of the laid-out area, padding excluded. */
    public abstract int l();
}
