// Stand-in for an obfuscated copy of AppCompat's resource manager (ViewUtils.getDrawable); the
// drawables come from the real AppCompatResources.
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class ResourceDrawables {
    private static final ResourceDrawables INSTANCE = new ResourceDrawables();

    private ResourceDrawables() {
    }

    public static ResourceDrawables get() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
