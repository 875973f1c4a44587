// Stand-in for an obfuscated copy of ViewCompat.getElevation (ViewUtils).
package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewElevation {
    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }
}
