// Stand-in for an obfuscated material-components shape drawable
// (ViewUtils.setParentAbsoluteElevation).
package shape;

import android.graphics.drawable.Drawable;

public abstract class ElevatedShapeDrawable extends Drawable {
    public ShapeState state;

    /** Recomputes what depends on the elevation after state.parentElevation changed. */
    public abstract void updateElevation();
}
