// Stand-in for an obfuscated material-components shape drawable state
// (ViewUtils.setParentAbsoluteElevation).
package shape;

import overlay.ElevationOverlay;

public class ShapeState {
    public ElevationOverlay overlay;
    /** Summed elevation of the view's ancestors. */
    public float parentElevation;
}
