// Stand-in for an obfuscated material-components elevation overlay
// (ViewUtils.setParentAbsoluteElevation).
package overlay;

public class ElevationOverlay {
    public boolean enabled;
}
