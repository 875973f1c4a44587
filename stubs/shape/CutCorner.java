// Stand-in for an obfuscated material-components cut corner (ViewUtils.createCornerShape).
package shape;

import corners.CornerShape;

public class CutCorner extends CornerShape {
}
