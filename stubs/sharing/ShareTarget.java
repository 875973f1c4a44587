// Stand-in for an obfuscated library holder of the context a share starts from.
package sharing;

import android.content.Context;

public class ShareTarget {
    public Context context;
}
