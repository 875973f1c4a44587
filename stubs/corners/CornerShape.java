// Stand-in for an obfuscated material-components corner treatment (ViewUtils.createCornerShape).
package corners;

public abstract class CornerShape {
}
