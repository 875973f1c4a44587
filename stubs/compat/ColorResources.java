// Stand-in for an obfuscated copy of AndroidX core's ContextCompat.getColor (ViewUtils).
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorResources {
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
