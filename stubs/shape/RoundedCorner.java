// Stand-in for an obfuscated material-components rounded corner (ViewUtils.createCornerShape).
package shape;

import corners.CornerShape;

public class RoundedCorner extends CornerShape {
}
