// Stand-in for an obfuscated copy of AndroidX core's ColorUtils (ViewUtils' color helpers); the
// colour arithmetic is the real ColorUtils'.
package colors;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    /** Per-thread scratch array for XYZ values. */
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();

    /** foreground drawn over background. */
    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /** color with its alpha replaced by alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
