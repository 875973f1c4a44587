// Stand-in for a Play services context holder (library-internal).
package appcontext;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
