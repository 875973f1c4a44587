// Stand-in for an obfuscated copy of ViewCompat's per-view animator map
// (ViewUtils.setParentAbsoluteElevation reads it).
package viewsupport;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

public final class ViewAnimators {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();
}
